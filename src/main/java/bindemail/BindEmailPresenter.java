/*
 * First screen of email binding: checks the typed address, asks the server whether it is already
 * linked, and if not requests a code for it. The chain runs check request, then send-code request,
 * then OpenVerifyCallback, which opens the verify screen. The progress dialog shown before the
 * check is dismissed on a check error, on an already-linked address, or by
 * OpenVerifyCallback.onFinish after the send-code request.
 */
package bindemail;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import account.callback.AccountPlaceholder;
import account.callback.BooleanCallback;
import account.callback.PlainStringCallback;
import app.net.ApiClient;
import app.callback.ResultCallback;
import com.ixtania.gamesdk.R;
import com.ixtania.gamesdk.entity.SDKError;
import com.ixtania.gamesdk.ui.bind_email.view.BindEmailActivity;
import account.AccountBasePresenter;

public final class BindEmailPresenter extends AccountBasePresenter {
    public final Context context;
    public final AccountPlaceholder model;

    public BindEmailPresenter(Context context) {
        this.context = context;
        this.model = new AccountPlaceholder();
    }

    @Override
    public final void init() {
    }

    /**
     * An empty or malformed address only shows a toast; no request is made.
     */
    public final void submitEmail(final String email) {
        if (!TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            ((BindEmailActivity) this.context).showProgressDialog(this.context.getText(R.string.gamesdk_progress_info).toString());
            ResultCallback checkCallback = new ResultCallback() {
                @Override
                public final void onError(SDKError error) {
                    // This callback's onFinish is empty, so the error path dismisses the dialog
                    // here.
                    BindEmailPresenter.this.view.showErrorMsg(error);
                    ((BindEmailActivity) BindEmailPresenter.this.context).dismissProgressDialog();
                }

                @Override
                public final void onFinish() {
                }

                @Override
                public final void onSuccess(Object resultCheck, Object[] extras) {
                    // true means the address is already linked to another account
                    if ((Boolean) resultCheck) {
                        BindEmailPresenter.this.view.showToast(R.string.gamesdk_toast_mail_already_linked);
                        ((BindEmailActivity) BindEmailPresenter.this.context).dismissProgressDialog();
                        return;
                    }
                    OpenVerifyCallback openVerifyCallback = new OpenVerifyCallback(BindEmailPresenter.this, email);
                    // The dialog stays up here; OpenVerifyCallback.onFinish dismisses it once the
                    // send-code request ends.
                    ApiClient.getInstance().api.requestSystemEmailSendCode(email, 1)
                            .execute(new PlainStringCallback(openVerifyCallback));
                }
            };
            ApiClient.getInstance().api.requestSystemEmailCheckMail(email)
                    .execute(new BooleanCallback(checkCallback));
            // Skips the invalid-address toast below.
            return;
        }
        this.view.showToast(R.string.gamesdk_toast_not_valid_mail);
    }
}
