/*
 * Reacts to a change-password result for ChangePwPresenter: success shows a toast, closes the view
 * and reports an update-password event; errors show their message, and finishing dismisses the
 * progress dialog of the UpdPwActivity context.
 */
package account.forgetpw.ui;

import com.ixtania.gamesdk.GameSdkState;
import com.ixtania.gamesdk.R;
import com.ixtania.gamesdk.entity.SDKError;
import com.ixtania.gamesdk.ui.password.view.UpdPwActivity;

import app.callback.ResultCallback;

public final class ChangePwSuccess implements ResultCallback {

  public final ChangePwPresenter presenter;

  public ChangePwSuccess(ChangePwPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void onSuccess(Object data, Object... ext) {
    // success
    presenter.view.showToast(R.string.gamesdk_toast_reset_pw_success);
    presenter.view.finishView();
    // The account-center listener is optional, so the event is sent only when one is registered.
    if (GameSdkState.accountCenterCallback != null) {
      GameSdkState.accountCenterCallback.onEvent("EVENT_UPDATE_PASSWORD");
    }
  }

  @Override
  public final void onError(SDKError sdkError) {
    // failed
    presenter.view.showErrorMsg(sdkError);
  }

  @Override
  public final void onFinish() {
    ((UpdPwActivity) presenter.context).dismissProgressDialog();
  }

}
