package sdk.settings;

import app.callback.ViewCallback;

/**
 * View contract with three independent switches for login, pay and share.
 */
public interface SettingsView extends ViewCallback {
    void setNewPwVisible(boolean z);

    void setPayEnabled(boolean z);

    void setShareEnabled(boolean z);
}
