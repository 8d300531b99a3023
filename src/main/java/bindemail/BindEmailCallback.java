/*
 * Handles the result of the code step on the verify screen: the result is passed as the code key
 * to the bind request, whose response goes to BindSuccessCallback to update the saved user and
 * close the screen.
 */
package bindemail;

import account.callback.DefaultStringCallback;
import app.net.ApiClient;
import app.callback.ResultCallback;
import com.ixtania.gamesdk.GameSdkState;
import com.ixtania.gamesdk.entity.SDKError;
import com.ixtania.gamesdk.ui.bind_email.view.BindEmailVerifyActivity;

/**
 * Second bind step: sends the session, address, password and the received email code key to the
 * bind request.
 */
public final class BindEmailCallback implements ResultCallback {
    public final BindEmailVerifyPresenter presenter;
    public final String password;

    public BindEmailCallback(BindEmailVerifyPresenter presenter, String password) {
        this.presenter = presenter;
        this.password = password;
    }

    @Override
    public final void onSuccess(Object param, Object[] extras) {
        // GameSdkState.currentUser must be set, or this throws NullPointerException.
        String sessionId = GameSdkState.currentUser.getSessionId();
        String email = this.presenter.email;
        BindSuccessCallback bindSuccessCallback = new BindSuccessCallback(this.presenter);
        // param is cast to String, so a result of another type throws ClassCastException.
        ApiClient.getInstance().api
                .requestUserAccountMailBind(sessionId, email, this.password, (String) param)
                .execute(new DefaultStringCallback(bindSuccessCallback));
    }

    @Override
    public final void onError(SDKError error) {
        // The error path dismisses the dialog itself because onFinish here does nothing.
        this.presenter.view.showErrorMsg(error);
        ((BindEmailVerifyActivity) this.presenter.context).dismissProgressDialog();
    }

    @Override
    public final void onFinish() {
    }
}
