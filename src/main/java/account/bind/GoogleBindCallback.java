package account.bind;

import com.ixtania.gamesdk.GameSdkState;
import com.ixtania.gamesdk.entity.SDKError;

import app.callback.ResultCallback;
import app.security.ErrorMessages;

/**
 * 登录 绑定
 */
public final class GoogleBindCallback implements ResultCallback {
    public final AccountBinder owner;

    public GoogleBindCallback(AccountBinder owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object result, Object[] extra) {
        // The result is the Google token string.
        String token = (String) result;
        // Type 7 marks a Google binding. The view signs out of Google as soon as the request is
        // sent, before the server replies.
        owner.bindAccount(token, 7);
        if (owner.isViewAttached()) {
            owner.view.cancel();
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
