package presenter;

import app.callback.ViewCallback;

/**
 * View side of login presenters; adds only the onLogin notification.
 */
public interface LoginView extends ViewCallback {
    void onLogin();
}
