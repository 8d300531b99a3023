/*
 * Updates the resend label once a second with the seconds left, then shows the resend text and
 * enables the resend button when time runs out.
 */
package bindemail;

import android.os.CountDownTimer;

import com.ixtania.gamesdk.R;

public final class ResendCountdownTimer extends CountDownTimer {
    public final BindEmailVerifyPresenter presenter;

    public ResendCountdownTimer(BindEmailVerifyPresenter bindEmailVerifyPresenter, long millisInFuture) {
        // The 1000 ms interval makes onTick fire about once a second.
        super(millisInFuture, 1000);
        this.presenter = bindEmailVerifyPresenter;
    }

    @Override
    public final void onFinish() {
        String hint = this.presenter.context.getText(R.string.gamesdk_send_code_resend).toString();
        this.presenter.view.showResendText(hint);
        this.presenter.view.setResendEnabled(true);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Integer division drops the remainder: 59400 ms left shows 59.
        this.presenter.view.showResendText(String.format(this.presenter.context.getText(R.string.gamesdk_send_code_countdown).toString(), (int) (millisUntilFinished / 1000)));
    }
}
