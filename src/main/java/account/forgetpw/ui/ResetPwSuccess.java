/*
 * Completes password recovery: success stores the email in the shared bind info when present,
 * shows a toast, closes the view and reports a forget-password event; errors show their message,
 * and finishing dismisses the verify screen's progress dialog.
 */
package account.forgetpw.ui;

import com.ixtania.gamesdk.GameSdkState;
import com.ixtania.gamesdk.R;
import com.ixtania.gamesdk.entity.SDKError;
import com.ixtania.gamesdk.ui.password.view.ForgetPwVerifyActivity;

import app.callback.ResultCallback;

public final class ResetPwSuccess implements ResultCallback {
  public final ForgetPwVerifyPresenter presenter;

  public ResetPwSuccess(ForgetPwVerifyPresenter presenter) {
    this.presenter = presenter;
  }


  @Override
  public final void onSuccess(Object data, Object... ext) {
    // success
    if (GameSdkState.userBindInfo != null) {
      GameSdkState.userBindInfo.setEmail(presenter.email);
    }
    presenter.view.showToast(R.string.gamesdk_toast_reset_pw_success);
    presenter.view.finishView();
    if (GameSdkState.accountCenterCallback != null) {
      GameSdkState.accountCenterCallback.onEvent("EVENT_FORGET_PASSWORD");
    }
  }

  @Override
  public final void onError(SDKError sdkError) {
    // failed
    presenter.view.showErrorMsg(sdkError);
  }

  @Override
  public final void onFinish() {
    ((ForgetPwVerifyActivity) presenter.context).dismissProgressDialog();
  }

}
