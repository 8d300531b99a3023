package sdk.login;

import app.callback.ResultCallback;
import app.callback.ViewCallback;

/**
 * Contract for login views: login, request by string, cancel and log out.
 */
public interface LoginContract extends ViewCallback {
    void cancel();

    void login(ResultCallback<String> resultCallback);

    void logOut();

    void request(String str, ResultCallback<String> resultCallback);
}
