/*
 * Takes a Facebook login token and hands it to AccountCenterPresenter.bindThirdParty as type 6. On
 * failure it shows the error and dismisses the dialog itself, since no bind request follows.
 */
package account.center;

import com.ixtania.gamesdk.entity.SDKError;
import com.ixtania.gamesdk.ui.account.view.AccountCenterActivity;

import app.callback.ResultCallback;

/**
 * 登录 绑定
 */
public final class FacebookUnbindCallback implements ResultCallback {
    public final AccountCenterPresenter owner;

    public FacebookUnbindCallback(AccountCenterPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object result, Object[] extra) {
        String token = (String) result;
        owner.bindThirdParty( token, 6);
    }

    @Override
    public void onError(SDKError error) {
        owner.view.showErrorMsg(error);
        ((AccountCenterActivity) owner.activity).dismissProgressDialog();
    }

    @Override
    public void onFinish() {

    }
}
