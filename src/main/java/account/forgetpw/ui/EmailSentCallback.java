/*
 * Handles the result of sending a recovery code: success opens ForgetPwVerifyActivity carrying the
 * email and closes the current view, errors show their message, and finishing dismisses the
 * progress dialog of the ForgetPwActivity context.
 */
package account.forgetpw.ui;

import android.content.Intent;

import com.ixtania.gamesdk.entity.SDKError;
import com.ixtania.gamesdk.ui.password.view.ForgetPwActivity;
import com.ixtania.gamesdk.ui.password.view.ForgetPwVerifyActivity;

import app.callback.ResultCallback;

public final class EmailSentCallback implements ResultCallback {

  public final ForgetPwPresenter presenter;
  public final String email;

  public EmailSentCallback(ForgetPwPresenter presenter, String email) {
    this.presenter = presenter;
    this.email = email;
  }

  @Override
  public final void onSuccess(Object data, Object... ext) {
    // success
    Intent intent = new Intent(presenter.context, ForgetPwVerifyActivity.class);
    // Passes the address to the verify screen under the key email.
    intent.putExtra("email", email);
    presenter.context.startActivity(intent);
    presenter.view.finishView();
  }

  @Override
  public final void onError(SDKError sdkError) {
    // failed
    presenter.view.showErrorMsg(sdkError);
  }

  @Override
  public final void onFinish() {
    ((ForgetPwActivity) presenter.context).dismissProgressDialog();
  }
}
