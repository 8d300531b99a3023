/*
 * Drives the verify screen: init shows the address in the info text, disables resend and starts a
 * 60-second countdown whose end enables resend again. VerifyCodeCallback calls startCountdown
 * after each successful resend.
 */
package bindemail;

import android.content.Context;
import android.os.CountDownTimer;

import account.callback.CallbackPlaceholder;
import com.ixtania.gamesdk.R;
import account.AccountViewPresenter;

public final class BindEmailVerifyPresenter extends AccountViewPresenter {
    public boolean passwordVisible;
    public final Context context;
    public String email;
    public final CallbackPlaceholder model;
    /**
     * Holds only the latest timer; startCountdown replaces the reference without cancelling an
     * earlier timer.
     */
    public CountDownTimer resendTimer;

    public BindEmailVerifyPresenter(Context context, String email) {
        this.context = context;
        this.email = email;
        this.model = new CallbackPlaceholder();
    }

    @Override
    public final void init() {
        this.view.showVerifyInfo(String.format(this.context.getString(R.string.gamesdk_bind_mail_verify_info), this.email));
        this.view.setResendEnabled(false);
        startCountdown();
    }

    /**
     * 60 * 1000 ms with the one-second interval set in ResendCountdownTimer gives about 60 label
     * updates.
     */
    public final void startCountdown() {
        this.view.setResendEnabled(false);
        this.resendTimer = new ResendCountdownTimer(this, 60 * 1000L).start();
    }
}
