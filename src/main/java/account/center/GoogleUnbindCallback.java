package account.center;

import com.ixtania.gamesdk.entity.SDKError;
import com.ixtania.gamesdk.ui.account.view.AccountCenterActivity;

import app.callback.ResultCallback;

public final class GoogleUnbindCallback implements ResultCallback {
    public final AccountCenterPresenter owner;

    public GoogleUnbindCallback(AccountCenterPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object result, Object[] extra) {
        String token = (String) result;
        // Binds the token as type 7, a Google binding, then calls signOut on the helper held in
        // owner.googleLogin.
        owner.bindThirdParty(token, 7);
        owner.googleLogin.signOut();
    }

    @Override
    public void onError(SDKError error) {
        // No bind request was started, so the progress dialog has to be closed here.
        owner.view.showErrorMsg(error);
        ((AccountCenterActivity) owner.activity).dismissProgressDialog();
    }

    @Override
    public void onFinish() {

    }
}
