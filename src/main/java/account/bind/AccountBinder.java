/*
 * Sends a third-party login token to the server to link it with the signed-in user's session.
 * FacebookBindCallback and GoogleBindCallback call bindAccount with types 6 and 7. On success the
 * type joins the user's bindings, the user is stored in GameSdkState and saved, and
 * GameSdkState.bindCallback is told. Failures go to the same callback.
 */
package account.bind;


import com.ixtania.gamesdk.ErrorCode;
import com.ixtania.gamesdk.GameSdkState;
import com.ixtania.gamesdk.entity.SDKError;
import com.ixtania.gamesdk.entity.User;

import java.util.List;

import app.net.ApiClient;
import app.callback.ResultCallback;
import sdk.login.LoginPresenter;
import app.security.ErrorMessages;
import app.security.UserPrefs;
import login.UserProvider;
import sdk.token.TokenCallback;
import sdk.token.TokenHolder;

/**
 * 把第三方帐号绑定到当前用户.
 *
 * @see FacebookBindCallback
 * @see GoogleBindCallback
 */
public final class AccountBinder extends LoginPresenter {

    public TokenHolder bindHelper = new TokenHolder();


    @Override
    public void init() { }

    /**
     * GameSdkState.currentUser must already be set, since its session id is read before any
     * request is made.
     */
    public final void bindAccount(String token, final int type) {
        String sessionId = GameSdkState.currentUser.getSessionId();
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onSuccess(Object result, Object[] extra) {
                // The saved user, else the one under the session token, else the signed-in user.
                User user = new UserProvider().getUser();
                List bindings = user.getBindings();
                // The type is stored as its decimal string, so 6 becomes "6". It is added even if
                // that value is already in the list.
                bindings.add("" + type);
                user.setBindings(bindings);
                // The in-memory user is replaced before it is saved, so other code reading
                // GameSdkState sees the new binding at once.
                GameSdkState.currentUser = user;
                UserPrefs.saveUser(user);
                if (GameSdkState.bindCallback != null) {
                    GameSdkState.bindCallback.onSuccess();
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(SDKError error) {
                // 转换绑定失败的错误码
                if (error.getCode() == 10007) {
                    error = new SDKError(ErrorCode.ACCOUNT_BINDED, error.getError());
                } else if (error.getCode() == 10008) {
                    error = new SDKError(ErrorCode.ACCOUNT_HAS_BINDED, error.getError());
                }
                if (GameSdkState.bindCallback != null) {
                    GameSdkState.bindCallback.onFailure(ErrorMessages.logAndGetCode(error));
                }
            }
        };
        ApiClient.getInstance().api.requestUserAccountBind(sessionId, token, type)
                .execute(new TokenCallback(callback));
    }
}
