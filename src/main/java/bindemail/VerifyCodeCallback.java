/*
 * Handles the response of a resend-code request on the verify screen: success restarts the
 * 60-second countdown, failure shows the error, and onFinish dismisses the progress dialog either
 * way.
 */
package bindemail;

import app.callback.ResultCallback;
import com.ixtania.gamesdk.entity.SDKError;
import com.ixtania.gamesdk.ui.bind_email.view.BindEmailVerifyActivity;

public final class VerifyCodeCallback implements ResultCallback {
    public final BindEmailVerifyPresenter presenter;

    public VerifyCodeCallback(BindEmailVerifyPresenter bindEmailVerifyPresenter) {
        this.presenter = bindEmailVerifyPresenter;
    }

    @Override
    public final void onSuccess(Object param, Object[] extras) {
        // Disables resend again until the new countdown ends.
        this.presenter.startCountdown();
    }

    @Override
    public final void onError(SDKError error) {
        this.presenter.view.showErrorMsg(error);
    }

    @Override
    public final void onFinish() {
        ((BindEmailVerifyActivity) this.presenter.context).dismissProgressDialog();
    }
}
