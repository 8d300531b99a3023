/*
 * Reacts to a Boolean result during account switching. True moves the switch screen into its
 * password stage. False either reports the account as not found or offers to bind the entered
 * email. Errors go to the view, and the progress dialog is dismissed in onFinish. The presenter's
 * context must be a SwitchCenterActivity, because several steps cast to it.
 */
package app.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import app.callback.ResultCallback;
import com.ixtania.gamesdk.GameSdkState;
import com.ixtania.gamesdk.R;
import com.ixtania.gamesdk.entity.SDKError;
import com.ixtania.gamesdk.entity.UserBindInfo;
import com.ixtania.gamesdk.ui.bind_email.view.BindEmailActivity;
import com.ixtania.gamesdk.ui.switch_center.view.SwitchCenterActivity;

public final class BindEmailFlow implements ResultCallback<Boolean> {
    public final AccountSwitchPresenter presenter;
    public final String email;

    private void openBindEmail(String email, DialogInterface dialog, int which) {
        Intent intent = new Intent(presenter.context, BindEmailActivity.class);
        intent.putExtra("email", email);
        ((SwitchCenterActivity) presenter.context).startActivity(intent);
        ((SwitchCenterActivity) this.presenter.context).setResult(Activity.RESULT_FIRST_USER);
        this.presenter.view.finishView();
    }

    @Override
    public final void onError(SDKError error) {
        this.presenter.view.showErrorMsg(error);
    }

    @Override
    public final void onFinish() {
        ((SwitchCenterActivity) this.presenter.context).dismissProgressDialog();
    }

    @Override
    public final void onSuccess(Boolean success, Object... args) {
        if (success) {
            // The flag is set together with the UI change, and locking account input keeps the
            // checked account fixed for the password step.
            this.presenter.passwordStage = true;
            this.presenter.view.showPasswordLayout();
            this.presenter.view.showForgetPw();
            this.presenter.view.setLoginText(R.string.gamesdk_login);
            this.presenter.view.disableAccountInput();
        } else {
            UserBindInfo bindInfo = GameSdkState.userBindInfo;
            // A null bind info and an already bound email both lead to the not-found toast; only
            // bind info with an empty email opens the bind dialog.
            if (bindInfo == null || !TextUtils.isEmpty(bindInfo.getEmail())) {
                this.presenter.view.showToast(R.string.gamesdk_switch_account_not_found);
            } else {
                // No email bound yet: offer to bind the entered one
                this.presenter.showBindDialog((dialog, which) -> {
                    openBindEmail(email, dialog, which);
                });
            }
        }
    }

    public BindEmailFlow(AccountSwitchPresenter presenter, String email) {
        this.presenter = presenter;
        this.email = email;
    }
}
