/*
 * Runs Facebook login for an activity and reports the access token string, or an SDKError, through
 * one ResultCallback. setLoginCallback must come before logIn: it stores the callback and
 * registers a listener on the shared LoginManager with a fresh CallbackManager. The host must pass
 * activity results to that CallbackManager for any outcome to arrive.
 */
package login;

import android.app.Activity;

import app.callback.ResultCallback;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.ixtania.gamesdk.ErrorCode;
import com.ixtania.gamesdk.entity.SDKError;

import java.util.Arrays;

public final class FacebookLoginHelper {
    public Activity activity;
    public CallbackManager callbackManager;
    public ResultCallback<String> callback;

    public FacebookLoginHelper(Activity activity) {
        this.activity = activity;
    }

    public final void logIn() {

        // Login cannot start without an activity; the error goes to the callback field, which is
        // only set once setLoginCallback has run.
        if (this.activity == null) {
            callback.onError(new SDKError(ErrorCode.SDK_INTERNAL_ERROR, "view unattached"));
            return;
        }

        // Returns at once; the outcome arrives later through the FacebookCallback registered in
        // setLoginCallback.
        LoginManager.getInstance().logIn(this.activity, Arrays.asList("public_profile", "email"));
    }

    public final void setLoginCallback(ResultCallback<String> callback) {
        this.callback = callback;
        // Each call makes a new CallbackManager, so the host has to forward results to the most
        // recent one. The anonymous callback reads the callback field when a result comes in.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public final void onSuccess(LoginResult loginResult) {
                        FacebookLoginHelper.this.callback.onSuccess(loginResult.getAccessToken().getToken());
                    }

                    @Override
                    public final void onCancel() {
                        // Cancel maps to ErrorCode.CANCEL, and any FacebookException maps to
                        // THIRD_OAUTH_ERROR with the exception's message.
                        FacebookLoginHelper.this.callback.onError(new SDKError(ErrorCode.CANCEL, "Cancel"));
                    }

                    @Override
                    public final void onError(FacebookException exception) {
                        FacebookLoginHelper.this.callback.onError(new SDKError(ErrorCode.THIRD_OAUTH_ERROR, exception.getMessage()));
                    }
                });
    }

}
