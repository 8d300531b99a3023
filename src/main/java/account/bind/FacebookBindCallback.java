package account.bind;

import com.ixtania.gamesdk.GameSdkState;
import com.ixtania.gamesdk.entity.SDKError;

import app.callback.ResultCallback;
import app.security.ErrorMessages;

/**
 * 登录 绑定
 */
public final class FacebookBindCallback implements ResultCallback {
    public final AccountBinder owner;

    public FacebookBindCallback(AccountBinder owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object result, Object[] extra) {
        // The result is the Facebook token string.
        String token = (String) result;
        // Type 6 marks a Facebook binding. The view logs out of Facebook as soon as the request
        // is sent, before the server replies.
        owner.bindAccount(token, 6);
        if (owner.isViewAttached()) {
            owner.view.logOut();
        }
    }

    @Override
    public void onError(SDKError error) {
        if (GameSdkState.bindCallback != null) {
            GameSdkState.bindCallback.onFailure(ErrorMessages.logAndGetCode(error));
        }
    }

    @Override
    public void onFinish() {

    }
}
