package sdk.facebook;

import android.app.Activity;

import com.facebook.login.LoginManager;
import com.ixtania.gamesdk.entity.SDKError;

import sdk.login.LoginContract;
import app.callback.ResultCallback;
import login.FacebookLoginHelper;
import login.GoogleLoginHelper;

/**
 * Runs sign-in through helpers bound to the given Activity. A null Activity reports error -115 to
 * the callback instead.
 */
public final class FacebookLoginPresenter implements LoginContract {
    public FacebookLoginHelper loginTask;
    public GoogleLoginHelper requestTask;
    public Activity activity;

    public FacebookLoginPresenter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each call creates a fresh GoogleLoginHelper, replacing any earlier requestTask.
     */
    @Override
    public final void request(String str, ResultCallback<String> resultCallback) {
        Activity activity = this.activity;
        if (activity != null) {
            this.requestTask = new GoogleLoginHelper(activity);
            this.requestTask.buildSignInClient(str);
            this.requestTask.startSignIn(1, resultCallback);
            return;
        }
        resultCallback.onError(new SDKError(-115, "view unattached"));
    }

    /**
     * Each call creates a fresh FacebookLoginHelper, which then owns the callback for this login.
     */
    @Override
    public final void login(ResultCallback<String> resultCallback) {
        Activity activity = this.activity;
        if (activity != null) {
            this.loginTask = new FacebookLoginHelper(activity);
            this.loginTask.setLoginCallback(resultCallback);
            this.loginTask.logIn();
            return;
        }
        resultCallback.onError(new SDKError(-115, "view unattached"));
    }

    @Override
    public final void logOut() {
        LoginManager.getInstance().logOut();
    }

    /**
     * Signs out the client that request() made; before any request() there is none, and nothing
     * is done.
     */
    @Override
    public final void cancel() {
        if (this.requestTask != null) {
            this.requestTask.signOut();
        }
    }
}
