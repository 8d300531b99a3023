/*
 * Turns a successful guest social-id lookup into an account switch. The returned string goes to
 * SwitchAccountPresenter.loginWithSocialId with type 7, and the attached view is cancelled. Lookup
 * errors go straight to the global switch-account callback.
 */
package switchaccount;

import com.ixtania.gamesdk.GameSDKCallback;
import com.ixtania.gamesdk.GameSdkState;
import com.ixtania.gamesdk.entity.SDKError;

import app.callback.ResultCallback;
import app.security.ErrorMessages;

public final class SocialIdGuestLoginCallback implements ResultCallback {
    public final SwitchAccountPresenter presenter;

    public SocialIdGuestLoginCallback(SwitchAccountPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * data must be a String, or the cast throws. cancel() runs as soon as loginWithSocialId
     * returns; the switch outcome itself arrives only through GameSdkState.switchAccountCallback.
     */
    @Override public void onSuccess(Object data, Object[] args) {
        String socialIdGuest = (String) data;
        presenter.loginWithSocialId(socialIdGuest, 7);
        if (presenter.isViewAttached()) presenter.view.cancel();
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
