/*
 * Stand-in for Facebook login's LoginManager: a plain stand-in, no Facebook account is reached.
 * logIn starts LoginPlaceholderActivity for result with request code 64206; the host hands the
 * result to a CallbackManager, and that result decides the outcome for the registered callback:
 *   extra EXTRA_ERROR ("error", a String)                   -> onError(FacebookException(error));
 *   RESULT_OK with extra EXTRA_ACCESS_TOKEN ("access_token") -> onSuccess(LoginResult with the token);
 *   RESULT_CANCELED (no error extra)                         -> onCancel();
 *   anything else                                            -> onError.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;

public final class LoginManager {

    /** Result extra (String): the access token of a successful login. */
    public static final String EXTRA_ACCESS_TOKEN = "access_token";
    /** Result extra (String): the error message of a failed login. */
    public static final String EXTRA_ERROR = "error";

    private static final int LOGIN_REQUEST_CODE = 64206;

    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * The started intent carries the asked permissions as extra "permissions".
     */
    public void logIn(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(activity, LoginPlaceholderActivity.class)
                .putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    /**
     * A manager not made by CallbackManager.Factory fails the cast with ClassCastException; the
     * Facebook SDK throws FacebookException for it instead.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManager.Registry) callbackManager).register(LOGIN_REQUEST_CODE,
                (resultCode, data) -> deliver(callback, resultCode, data));
    }

    /**
     * The stand-in keeps no login, so there is nothing to forget.
     */
    public void logOut() {
    }

    private static void deliver(FacebookCallback<LoginResult> callback, int resultCode, Intent data) {
        String error = data == null ? null : data.getStringExtra(EXTRA_ERROR);
        String token = data == null ? null : data.getStringExtra(EXTRA_ACCESS_TOKEN);
        if (!TextUtils.isEmpty(error)) {
            callback.onError(new FacebookException(error));
        } else if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(token)) {
            // Unlike the Facebook SDK, a success here sets no current AccessToken; the token only
            // reaches the callback.
            callback.onSuccess(new LoginResult(new AccessToken(token)));
        } else if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
        } else {
            callback.onError(new FacebookException("Login failed with result code " + resultCode));
        }
    }
}
