package bindemail;

import account.callback.DefaultStringCallback;
import app.net.ApiClient;
import app.callback.ResultCallback;
import com.ixtania.gamesdk.GameSdkState;
import com.ixtania.gamesdk.entity.SDKError;
import com.ixtania.gamesdk.ui.bind_email.view.BindEmailVerifyActivity;

/**
 * Second bind step: sends the session, address, code and the received value to the bind request.
 */
public final class BindEmailCallback implements ResultCallback {
    public final BindEmailVerifyPresenter presenter;
    public final String code;

    public BindEmailCallback(BindEmailVerifyPresenter bindEmailVerifyPresenter, String code) {
        this.presenter = bindEmailVerifyPresenter;
        this.code = code;
    }

    @Override
    public final void onSuccess(Object param, Object[] extras) {
        BindEmailVerifyPresenter bindEmailVerifyPresenter = this.presenter;
        String code = this.code;
        String sessionId = GameSdkState.currentUser.getSessionId();
        String email = bindEmailVerifyPresenter.email;
        BindSuccessCallback bindSuccessCallback = new BindSuccessCallback(bindEmailVerifyPresenter);
        ApiClient.getInstance().api
                .requestUserAccountMailBind(sessionId, email, code, (String) param)
                .execute(new DefaultStringCallback(bindSuccessCallback));
    }

    /**
     * The dialog is dismissed here because onFinish does nothing.
     */
    @Override
    public final void onError(SDKError error) {
        this.presenter.view.showErrorMsg(error);
        ((BindEmailVerifyActivity) this.presenter.context).dismissProgressDialog();
    }

    @Override
    public final void onFinish() {
    }
}
