/*
 * Starts Facebook and Google sign-in on the Activity given to the constructor and reports each
 * outcome to the caller's ResultCallback. Each login call builds a new helper bound to that
 * Activity and stores it in a public field, so cancel() reaches only the most recent Google
 * helper. If the Activity is null, either login fails at once with SDK_INTERNAL_ERROR "view
 * unattached" and no flow starts.
 */
package sdk.facebook;

import android.app.Activity;

import com.facebook.login.LoginManager;
import com.ixtania.gamesdk.ErrorCode;
import com.ixtania.gamesdk.entity.SDKError;

import sdk.login.LoginContract;
import app.callback.ResultCallback;
import login.FacebookLoginHelper;
import login.GoogleLoginHelper;

public final class FacebookLoginPresenter implements LoginContract {
    /**
     * Null until the first loginFacebook call, then replaced on each later one.
     */
    public FacebookLoginHelper facebookHandler;
    public GoogleLoginHelper googleHandler;
    /**
     * May be null; both login methods check it before building a helper.
     */
    public Activity activity;

    public FacebookLoginPresenter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each call creates a fresh GoogleLoginHelper, replacing any earlier googleHandler.
     */
    @Override
    public final void loginGoogle(String clientId, ResultCallback<String> resultCallback) {
        if (activity != null) {
            this.googleHandler = new GoogleLoginHelper(activity);
            // The sign-in client is built with clientId before startSignIn runs, and the helper
            // then reports to resultCallback.
            this.googleHandler.buildSignInClient(clientId);
            this.googleHandler.startSignIn(1, resultCallback);
            return;
        }
        // The error goes to the callback straight away, on the calling thread.
        resultCallback.onError(new SDKError(ErrorCode.SDK_INTERNAL_ERROR, "view unattached"));
    }

    @Override
    public final void loginFacebook(ResultCallback<String> resultCallback) {
        if (activity != null) {
            this.facebookHandler = new FacebookLoginHelper(activity);
            // The callback is attached before logIn() so the helper has somewhere to send the
            // result.
            this.facebookHandler.setLoginCallback(resultCallback);
            this.facebookHandler.logIn();
            return;
        }
        resultCallback.onError(new SDKError(ErrorCode.SDK_INTERNAL_ERROR, "view unattached"));
    }

    @Override
    public final void logOut() {
        // Uses the Facebook SDK's shared LoginManager, so it works without facebookHandler or
        // activity.
        LoginManager.getInstance().logOut();
    }

    /**
     * Signs out the client that request() made; before any request() there is none, and nothing
     * is done.
     */
    @Override
    public final void cancel() {
        if (this.googleHandler != null) {
            this.googleHandler.signOut();
        }
    }
}
