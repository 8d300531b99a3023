/*
 * Handles a resend-code request from the verify screen: success restarts the countdown, errors
 * show their message, and finishing dismisses the progress dialog.
 */
package account.forgetpw.ui;

import com.ixtania.gamesdk.entity.SDKError;
import com.ixtania.gamesdk.ui.password.view.ForgetPwVerifyActivity;

import app.callback.ResultCallback;

public final class SendCodeRetryCallback implements ResultCallback {

  public final ForgetPwVerifyPresenter presenter;

  public SendCodeRetryCallback(ForgetPwVerifyPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void onSuccess(Object data, Object... ext) {
    // Restarting disables the resend button again and begins a new 60-second timer.
    presenter.startResendCountdown();
  }

  @Override
  public final void onError(SDKError sdkError) {
    presenter.view.showErrorMsg(sdkError);
  }

  @Override
  public final void onFinish() {
    ((ForgetPwVerifyActivity) presenter.context).dismissProgressDialog();
  }
}
