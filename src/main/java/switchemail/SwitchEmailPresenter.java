/*
 * Switches the current account to an email and password login. loginWithEmail checks three
 * preconditions in order and stops at the first that fails, reporting that failure without any
 * network call. Only when all three pass does it send the credentials. On success, the stored user
 * takes the new session and user id and is saved. Every result, including validation failures, is
 * reported only through GameSdkState.switchEmailCallback, so with that callback null nothing is
 * reported.
 */
package switchemail;

import android.text.TextUtils;
import android.util.Patterns;

import com.ixtania.gamesdk.ErrorCode;
import com.ixtania.gamesdk.GameSDKCallback;
import com.ixtania.gamesdk.GameSdkState;
import com.ixtania.gamesdk.entity.SDKError;
import com.ixtania.gamesdk.entity.User;

import app.net.ApiClient;
import app.callback.ResultCallback;
import app.presenter.account.AccountViewPresenter;
import sdk.user.UserCallback;
import sdk.user.UserHolder;
import app.security.ErrorMessages;
import app.security.UserPrefs;
import login.UserProvider;

public final class SwitchEmailPresenter extends AccountViewPresenter {

    public UserHolder model = new UserHolder();

    /**
     * Order of checks: a current user must exist (NOT_LOGGED_IN), then the email must be well
     * formed (EMAIL_FORMAT_ERROR), then the password must be non-empty (PASSWORD_ERROR). With no
     * user logged in, a bad email is never checked.
     */
    public void loginWithEmail(String emailAddress, String password) {
        if (GameSdkState.currentUser == null) {
            GameSDKCallback.SwitchEmailCallback switchEmailCallback = GameSdkState.switchEmailCallback;
            if (switchEmailCallback != null) {
                switchEmailCallback.onFailure(ErrorMessages.logAndGetCode
                        (new SDKError(ErrorCode.NOT_LOGGED_IN, "")));
            }
            return;
        }

        // Empty or null input fails at isEmpty before the pattern runs. Input with no @ sign, such
        // as "abc", fails Patterns.EMAIL_ADDRESS.
        if (TextUtils.isEmpty(emailAddress) || !Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches()) {
            GameSDKCallback.SwitchEmailCallback switchEmailCallback = GameSdkState.switchEmailCallback;
            if (switchEmailCallback != null) {
                switchEmailCallback.onFailure(ErrorMessages.logAndGetCode
                        (new SDKError(ErrorCode.EMAIL_FORMAT_ERROR, "")));
            }
            return;
        }

        // Only emptiness is checked here; the server judges whether the password is right.
        if (TextUtils.isEmpty(password)) {
            GameSDKCallback.SwitchEmailCallback switchEmailCallback = GameSdkState.switchEmailCallback;
            if (switchEmailCallback != null) {
                switchEmailCallback.onFailure(ErrorMessages.logAndGetCode(
                        new SDKError(ErrorCode.PASSWORD_ERROR, "")));
            }
            return;
        }

        ApiClient.getInstance().api.requestUserLoginGetMailUser(emailAddress, password)
                .execute(new UserCallback(new ResultCallback() {
            @Override
            public void onSuccess(Object data, Object[] args) {
                User userRspAccount = (User) data;
                // Keep the saved user and only take over the new session and user id
                User currentUser = new UserProvider().getUser();
                // Only the session id and user id change, unlike a fresh login that saves the
                // whole response. The merged user is stored in state and prefs before onSuccess
                // fires.
                currentUser.setSessionId(userRspAccount.getSessionId());
                currentUser.setUserid(userRspAccount.getUserid());
                GameSdkState.currentUser = currentUser;
                UserPrefs.saveUser(currentUser);
                GameSDKCallback.SwitchEmailCallback switchEmailCallback = GameSdkState.switchEmailCallback;
                if (switchEmailCallback != null) {
                    switchEmailCallback.onSuccess();
                }
            }

            @Override
            public void onError(SDKError error) {
                // Map server error codes to SDK error codes
                if (error.getCode() == 10012) {
                    error = new SDKError(ErrorCode.PASSWORD_ERROR, error.getError());
                }else
                if (error.getCode() == 10011) {
                    error = new SDKError(ErrorCode.SOCIAL_UNBIND, error.getError());
                }
                GameSDKCallback.SwitchEmailCallback switchEmailCallback = GameSdkState.switchEmailCallback;
                if (switchEmailCallback != null) {
                    switchEmailCallback.onFailure(ErrorMessages.logAndGetCode(error));
                }
            }

            @Override
            public void onFinish() {
            }
        }));
    }

    @Override
    public void init() {
    }
}
