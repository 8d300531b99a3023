/*
 * Switches the signed-in account by social id. It sends the id and its type to the login endpoint
 * and merges the returned session into the locally stored user, then saves it. The outcome goes
 * only to GameSdkState.switchAccountCallback; when that callback is null, success and failure are
 * both dropped silently. The social-id callbacks in this package call loginWithSocialId after
 * their own lookup succeeds.
 */
package switchaccount;


import com.ixtania.gamesdk.ErrorCode;
import com.ixtania.gamesdk.GameSDKCallback;
import com.ixtania.gamesdk.GameSdkState;
import com.ixtania.gamesdk.entity.SDKError;
import com.ixtania.gamesdk.entity.User;

import app.net.ApiClient;
import app.callback.ResultCallback;
import sdk.login.LoginPresenter;
import app.security.ErrorMessages;
import app.security.UserPrefs;
import login.UserProvider;
import user.UserCallback;
import user.UserPlaceholder;

public final class SwitchAccountPresenter extends LoginPresenter {

    public UserPlaceholder model = new UserPlaceholder();

    /**
     * socialIdType is passed through to the request unchanged; callers here pass 6 or 7.
     */
    public void loginWithSocialId(String socialId, int socialIdType) {
        ApiClient.getInstance().api.requestUserLoginGetSocialId(socialId, socialIdType)
                .execute(new UserCallback(new ResultCallback() {
            @Override
            public void onSuccess(Object data, Object[] args) {
                User userRspAccount = (User) data;
                // Keep the saved user and only take over the new session and user id
                User currentUser = new UserProvider().getUser();
                // Only the session id and user id come from the response; every other field of the
                // stored user is kept. State and prefs are updated before onSuccess fires, so the
                // callback already sees the new session.
                currentUser.setSessionId(userRspAccount.getSessionId());
                currentUser.setUserid(userRspAccount.getUserid());
                GameSdkState.currentUser = currentUser;
                UserPrefs.saveUser(currentUser);
                GameSDKCallback.SwitchAccountCallback switchAccountCallback = GameSdkState.switchAccountCallback;
                if (switchAccountCallback != null) {
                    switchAccountCallback.onSuccess();
                }
            }

            @Override
            public void onError(SDKError error) {
                // Map the server error code to the SDK error code
                if (error.getCode() == 10001) {
                    error = new SDKError(ErrorCode.SOCIAL_UNBIND, error.getError());
                }
                GameSDKCallback.SwitchAccountCallback switchAccountCallback = GameSdkState.switchAccountCallback;
                if (switchAccountCallback != null) {
                    switchAccountCallback.onFailure(ErrorMessages.logAndGetCode(error));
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
