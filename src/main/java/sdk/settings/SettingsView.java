package sdk.settings;

import app.callback.ViewCallback;

/**
 * View contract for the change-password screen: the eyes of its three password fields.
 */
public interface SettingsView extends ViewCallback {
    void setNewPwVisible(boolean visible);

    void setNewPwAgainVisible(boolean visible);

    void setOldPwVisible(boolean visible);
}
