/*
 * Runs after the send-code request succeeds: opens the verify screen with the address under the
 * extra key "email", sets RESULT_OK on the bind-email screen and closes it. onFinish dismisses the
 * dialog shown by submitEmail on both outcomes.
 */
package bindemail;

import android.app.Activity;
import android.content.Intent;

import app.callback.ResultCallback;
import com.ixtania.gamesdk.entity.SDKError;
import com.ixtania.gamesdk.ui.bind_email.view.BindEmailActivity;
import com.ixtania.gamesdk.ui.bind_email.view.BindEmailVerifyActivity;

public final class OpenVerifyCallback implements ResultCallback {
    public final BindEmailPresenter presenter;
    public final String email;

    public OpenVerifyCallback(BindEmailPresenter bindEmailPresenter, String email) {
        this.presenter = bindEmailPresenter;
        this.email = email;
    }

    @Override
    public final void onSuccess(Object param, Object[] extras) {
        // presenter.context starts the new activity, so it must be an Activity context; the cast
        // below requires a BindEmailActivity.
        Intent intent = new Intent(this.presenter.context, BindEmailVerifyActivity.class);
        intent.putExtra("email", this.email);
        this.presenter.context.startActivity(intent);
        ((BindEmailActivity) this.presenter.context).setResult(Activity.RESULT_OK);
        this.presenter.view.finishView();
    }

    @Override
    public final void onError(SDKError error) {
        // On error the bind-email screen stays open so the address can be retried.
        this.presenter.view.showErrorMsg(error);
    }

    @Override
    public final void onFinish() {
        ((BindEmailActivity) this.presenter.context).dismissProgressDialog();
    }
}
