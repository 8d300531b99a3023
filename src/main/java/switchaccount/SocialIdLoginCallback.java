/*
 * Turns a successful social-id lookup into an account switch. The string goes to
 * SwitchAccountPresenter.loginWithSocialId with type 6, and the attached view is logged out.
 * Lookup errors go to the global switch-account callback.
 */
package switchaccount;

import com.ixtania.gamesdk.GameSDKCallback;
import com.ixtania.gamesdk.GameSdkState;
import com.ixtania.gamesdk.entity.SDKError;

import app.callback.ResultCallback;
import app.security.ErrorMessages;

public final class SocialIdLoginCallback implements ResultCallback {
    public final SwitchAccountPresenter presenter;

    public SocialIdLoginCallback(SwitchAccountPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * data must be a String, or the cast throws. logOut() is skipped when no view is attached, and
     * it does not wait for the switch result.
     */
    @Override public void onSuccess(Object data, Object[] args) {
        String socialId = (String) data;
        presenter.loginWithSocialId(socialId, 6);
        if (presenter.isViewAttached()) presenter.view.logOut();
    }

    @Override public void onError(SDKError error) {
        GameSDKCallback.SwitchAccountCallback switchAccountCallback = GameSdkState.switchAccountCallback;
        if (switchAccountCallback != null) {
            switchAccountCallback.onFailure(ErrorMessages.logAndGetCode(error));
        }
    }

    @Override public void onFinish() {

    }
}
