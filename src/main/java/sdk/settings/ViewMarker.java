package sdk.settings;

import app.callback.ViewCallback;

/**
 * Adds nothing to ViewCallback and serves as the view type of SettingsPresenter.
 */
public interface ViewMarker extends ViewCallback {
}
