/*
 * Starts the reset request once a prior request succeeds: it takes the string result and sends the
 * email, the new password and that string to the reset endpoint, leaving ResetPwSuccess to handle
 * the outcome.
 */
package account.forgetpw.ui;

import com.ixtania.gamesdk.entity.SDKError;
import com.ixtania.gamesdk.ui.password.view.ForgetPwVerifyActivity;

import account.email.ResetPwHandler;
import app.net.ApiClient;
import app.callback.ResultCallback;

public final class ResetPwRequestCallback implements ResultCallback {

  public final ForgetPwVerifyPresenter presenter;
  public final String password;

  public ResetPwRequestCallback(ForgetPwVerifyPresenter presenter, String password) {
    this.presenter = presenter;
    this.password = password;
  }

  @Override
  public final void onSuccess(Object data, Object... ext) {
    ApiClient.getInstance().api
        .requestUserAccountResetPassword(presenter.email, password, (String) data)
        .execute(new ResetPwHandler(new ResetPwSuccess(presenter)));
  }

  @Override
  public final void onError(SDKError sdkError) {
    presenter.view.showErrorMsg(sdkError);
    ((ForgetPwVerifyActivity) presenter.context).dismissProgressDialog();
  }

  /**
   * Left empty so the progress dialog stays open into the reset request; ResetPwSuccess closes it
   * there, and onError closes it on failure.
   */
  @Override
  public final void onFinish() {

  }
}
