/*
 * Counts down the resend delay for ForgetPwVerifyPresenter, updating the resend text once per
 * second and, when time runs out, showing the resend label and enabling the button again.
 */
package account.forgetpw.ui;

import android.os.CountDownTimer;

import com.ixtania.gamesdk.R;

public final class ResendCountDownTimer extends CountDownTimer {

  public final ForgetPwVerifyPresenter presenter;

  public ResendCountDownTimer(ForgetPwVerifyPresenter presenter, long millisInFuture) {
    super(millisInFuture, 1000L);
    this.presenter = presenter;
  }

  @Override
  public final void onTick(long millisUntilFinished) {
    // Integer division truncates, so 59500 ms left displays 59 seconds.
    int seconds = (int) (millisUntilFinished / 1000L);
    String info = presenter.context.getText(R.string.gamesdk_send_code_countdown).toString();
    presenter.view.showResendText(String.format(info, seconds));
  }

  @Override
  public final void onFinish() {
    String info = presenter.context.getText(R.string.gamesdk_send_code_resend).toString();
    presenter.view.showResendText(info);
    presenter.view.setResendEnabled(true);
  }
}
