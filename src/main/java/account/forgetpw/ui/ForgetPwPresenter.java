/*
 * Drives the forgot-password entry screen. verifyEmail checks the address format, asks the server
 * whether the address is bound to an account, and only then requests a recovery code. The two
 * requests are chained, the second started from the first callback's success, and
 * EmailSentCallback handles the final result.
 */
package account.forgetpw.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import com.ixtania.gamesdk.R;
import com.ixtania.gamesdk.entity.SDKError;
import com.ixtania.gamesdk.ui.password.view.ForgetPwActivity;

import account.email.BindStatusHandler;
import account.email.EmailModel;
import account.email.SendCodeHandler;
import app.net.ApiClient;
import app.callback.ResultCallback;
import sdk.settings.SettingsPresenter;

public final class ForgetPwPresenter extends SettingsPresenter {

  public final Context context;
  public final EmailModel model;

  public ForgetPwPresenter(Context context) {
    this.context = context;
    model = new EmailModel();
  }

  @Override
  public final void init() {

  }


  public final void verifyEmail(String email) {
    // verify format
    if (TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
      view.showToast(R.string.gamesdk_toast_not_valid_mail);
      return;
    }
    // show progress
    ((ForgetPwActivity) context)
        .showProgressDialog(context.getText(R.string.gamesdk_progress_info).toString());

    ResultCallback checkCallback = new ResultCallback() {
      @Override
      public final void onSuccess(Object data, Object... ext) {
        // A false flag means no account owns the address; the dialog is dismissed here because
        // this path starts no further request.
        if (!(Boolean) data) {
          // not success
          view.showToast(R.string.gamesdk_toast_account_not_exist);
          ((ForgetPwActivity) context).dismissProgressDialog();
          return;
        }
        // The progress dialog stays open through the send request and is closed by
        // EmailSentCallback.onFinish.
        ApiClient.getInstance().api.requestSystemEmailSendCode(email, 2)
            .execute(new SendCodeHandler(new EmailSentCallback(ForgetPwPresenter.this, email)));
      }

      @Override
      public final void onError(SDKError sdkError) {
        view.showErrorMsg(sdkError);
        ((ForgetPwActivity) context).dismissProgressDialog();
      }

      // Left empty so finishing the check does not close the dialog; each path above closes it
      // itself or hands that to the next request.
      @Override
      public final void onFinish() {

      }
    };
    ApiClient.getInstance().api.requestSystemEmailCheckMail(email)
        .execute(new BindStatusHandler(checkCallback));
  }

}
