/*
 * Continues a login after a step that returns a User. It hands that user's session id to
 * UserLoginPresenter.loginWithSession, so the final success or failure comes from there. Errors
 * from the earlier step go straight to GameSdkState.loginCallback; onFinish does nothing.
 */
package userlogin;

import com.ixtania.gamesdk.GameSDKCallback;
import com.ixtania.gamesdk.GameSdkState;
import com.ixtania.gamesdk.entity.SDKError;
import com.ixtania.gamesdk.entity.User;

import app.callback.ResultCallback;
import app.security.ErrorMessages;

public final class SessionLoginCallback implements ResultCallback {
    public final UserLoginPresenter presenter;

    public SessionLoginCallback(UserLoginPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * data must be a User, or the cast throws; only its session id is used, and the rest is
     * replaced by loginWithSession's response.
     */
    @Override public void onSuccess(Object data, Object[] args) {
        User user = (User) data;
        presenter.loginWithSession(user.getSessionId());
    }

    @Override public void onError(SDKError error) {
        GameSDKCallback.LoginCallback loginCallback = GameSdkState.loginCallback;
        if (loginCallback != null) {
            loginCallback.onFailure(ErrorMessages.logAndGetCode(error));
        }
    }

    @Override public void onFinish() {
    }
}
