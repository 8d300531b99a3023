/*
 * Starts Facebook and Google sign-in on behalf of an Activity and hands each result to the
 * caller's callback. Each login call builds a fresh helper from the stored activity. The Google
 * helper is kept in a field so that cancel can sign it out later. Facebook logout goes straight to
 * the shared LoginManager.
 */
package account.bind;

import android.app.Activity;

import com.facebook.login.LoginManager;
import com.ixtania.gamesdk.ErrorCode;
import com.ixtania.gamesdk.entity.SDKError;

import app.callback.ResultCallback;
import sdk.login.LoginContract;
import login.FacebookLoginHelper;
import login.GoogleLoginHelper;

public final class FacebookLoginHandler implements LoginContract {


    /**
     * Set only by loginGoogle and read by cancel, so it holds the most recent Google helper, or
     * null until the first Google login.
     */
    public GoogleLoginHelper googleHandler;

    public FacebookLoginHelper facebookHandler;

    public Activity activity;

    public FacebookLoginHandler(Activity activity){
        this.activity = activity;
    }

    @Override
    public void loginFacebook(ResultCallback<String> loginCallback) {
        // Without an activity no helper can be built, so the caller gets an internal error at once
        // and nothing else runs.
        if (activity == null){
            loginCallback.onError(new SDKError(ErrorCode.SDK_INTERNAL_ERROR, "view unattached"));
            return;
        }
        // A new helper is made on each call, replacing any earlier one, so only the latest login's
        // callback stays attached.
        facebookHandler = new FacebookLoginHelper(activity);
        facebookHandler.setLoginCallback(loginCallback);
        facebookHandler.logIn();
    }

    @Override
    public void cancel() {
        // Before any request there is no Google client to sign out.
        if (googleHandler != null) {
            googleHandler.signOut();
        }
    }

    @Override
    public void logOut() {
        // Logs out of Facebook only; any Google session is left as it is.
        LoginManager.getInstance().logOut();
    }

    @Override
    public void loginGoogle(String clientId, ResultCallback<String> callback) {
        if (activity == null){
            callback.onError(new SDKError(ErrorCode.SDK_INTERNAL_ERROR, "view unattached"));
            return;
        }
        GoogleLoginHelper loginHelper = new GoogleLoginHelper(activity);
        this.googleHandler = loginHelper;
        // The sign-in client has to be built with the client id before startSignIn can use it.
        loginHelper.buildSignInClient(clientId);
        loginHelper.startSignIn(0,callback);
    }
}
