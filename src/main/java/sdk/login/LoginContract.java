package sdk.login;

import app.callback.ResultCallback;
import app.callback.ViewCallback;

/**
 * Contract for login views: Facebook and Google login, Google sign-out and Facebook log-out.
 */
public interface LoginContract extends ViewCallback {
    void cancel();

    void loginFacebook(ResultCallback<String> resultCallback);

    void logOut();

    void loginGoogle(String clientId, ResultCallback<String> resultCallback);
}
