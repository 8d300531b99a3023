/*
 * Declares the callbacks a login view implements: show and hide a loading state, and start a
 * login, with or without a named type, that reports a string result.
 */
package app.login;

import app.callback.ResultCallback;
import app.callback.ViewCallback;

public interface LoginView extends ViewCallback {

    void showLoading();

    void hideLoading();

    void requestLogin(ResultCallback<String> callback);

    void requestLoginWith(String type, ResultCallback<String> callback);
}
