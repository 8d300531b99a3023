package presenter;

import app.callback.ViewCallback;

/**
 * View side of the init presenter; adds only the onInitSuccess notification.
 */
public interface LoginView extends ViewCallback {
    void onInitSuccess();
}
