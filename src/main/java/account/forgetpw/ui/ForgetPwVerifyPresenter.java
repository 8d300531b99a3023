/*
 * Presents the code-verification step of password recovery: it keeps the email, shows the verify
 * info formatted with it, and starts a 60-second countdown during which ResendCountDownTimer keeps
 * the resend button disabled and then enables it again.
 */
package account.forgetpw.ui;

import android.content.Context;
import android.os.CountDownTimer;

import com.ixtania.gamesdk.R;

import account.email.ForgetPwModel;
import sdk.settings.ConfigPresenter;

public final class ForgetPwVerifyPresenter extends ConfigPresenter {
  public final Context context;
  public final ForgetPwModel model;
  public boolean passwordVisible = false;
  public String email;
  public CountDownTimer timer;

  public ForgetPwVerifyPresenter(Context context, String email) {
    this.context = context;
    this.email = email;
    model = new ForgetPwModel();
  }

  @Override
  public final void init() {
    String info = context.getString(R.string.gamesdk_bind_mail_verify_info);
    view.showVerifyInfo(String.format(info, email));
    view.setResendEnabled(false);
    startResendCountdown();
  }

  public final void startResendCountdown() {
    view.setResendEnabled(false);
    // 60 * 1000L is 60000 ms; the started timer is stored in timer.
    timer = new ResendCountDownTimer(this, 60 * 1000L).start();
  }
}
