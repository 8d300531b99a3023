/*
 * Second step of password recovery: the user enters the emailed code and a new password for the
 * email from the email extra. init builds a FormBinding and wires resend, eye toggle, submit and
 * back. Resend and submit show a progress dialog and then send an ApiClient request whose result
 * reaches a forgetpw callback holding the presenter. The ConfigView methods let the presenter fill
 * the info text, update the resend label and its clickability, and switch password masking.
 * onDestroy stops the presenter's timer.
 */
package com.ixtania.gamesdk.ui.password.view;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewbinding.ViewBindings;

import com.ixtania.gamesdk.R;
import com.ixtania.gamesdk.base.BaseActivity;
import com.ixtania.gamesdk.base.BasePresenter;
import com.ixtania.gamesdk.entity.SDKError;

import app.net.ApiClient;
import binding.FormBinding;
import app.security.ErrorMessages;
import account.forgetpw.ui.ResetPwRequestCallback;
import account.forgetpw.ui.ForgetPwVerifyPresenter;
import account.forgetpw.ui.SendCodeRetryCallback;
import account.email.EmailCodeHandler;
import account.email.SetPwHandler;
import sdk.settings.ConfigView;

public class ForgetPwVerifyActivity extends BaseActivity implements ConfigView {
    public FormBinding binding;
    public ForgetPwVerifyPresenter presenter;
    /**
     * setPasswordVisible picks entry 0, the open eye, when the password is visible and entry 1
     * when it is masked.
     */
    public int[] eyeIcons = new int[]{R.drawable.gamesdk_ic_eye, R.drawable.gamesdk_ic_eye_close};

    @Override
    public final BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public final void init() {
        // The root is inflated with no parent and cast to LinearLayout below, so the layout root
        // must be a LinearLayout.
        View root = getLayoutInflater().inflate(R.layout.gamesdk_activity_forget_pw_verify, null, false);
        // id is overwritten before every lookup, so a failed lookup leaves the missing view's id
        // in place; if only tv_submit is absent, the exception below names it.
        int id = R.id.et_code;
        EditText codeInput = ViewBindings.findChildViewById(root, id);
        if (codeInput != null) {
            id = R.id.et_password;
            EditText passwordInput = ViewBindings.findChildViewById(root, id);
            if (passwordInput != null) {
                id = R.id.img_back;
                ImageView backIcon = ViewBindings.findChildViewById(root, id);
                if (backIcon != null) {
                    id = R.id.iv_pw_eye;
                    ImageView passwordEye = ViewBindings.findChildViewById(root, id);
                    if (passwordEye != null) {
                        id = R.id.tv_info;
                        TextView infoText = ViewBindings.findChildViewById(root, id);
                        if (infoText != null) {
                            id = R.id.tv_resend;
                            TextView resendText = ViewBindings.findChildViewById(root, id);
                            if (resendText != null) {
                                id = R.id.tv_submit;
                                TextView submitText = ViewBindings.findChildViewById(root, id);
                                if (submitText != null) {
                                    LinearLayout layout = (LinearLayout) root;
                                    binding = new FormBinding(layout, codeInput, passwordInput, backIcon,
                                            passwordEye, infoText, resendText, submitText);
                                    setContentView(layout);
                                    binding.resendText.setOnClickListener(view -> {
                                        // presenter.context is cast to ForgetPwVerifyActivity; a
                                        // presenter created with any other context makes this
                                        // click throw ClassCastException.
                                        Context context = presenter.context;
                                        ((ForgetPwVerifyActivity) context).showProgressDialog(
                                                context.getText(R.string.gamesdk_progress_info).toString());
                                        // The address comes from the presenter, since this screen
                                        // has no email field.
                                        String email = presenter.email;
                                        SendCodeRetryCallback callback = new SendCodeRetryCallback(presenter);
                                        // Resend requests a new code for the stored email. The
                                        // progress dialog is shown before the request is queued,
                                        // and the result reaches SendCodeRetryCallback through
                                        // SetPwHandler.
                                        ApiClient.getInstance().api.requestSystemEmailSendCode(email, 2)
                                                .execute(new SetPwHandler(callback));
                                    });
                                    binding.passwordEye.setOnClickListener(view -> {
                                        // Each click flips the presenter's flag and then applies
                                        // it, so the state alternates between shown and masked.
                                        presenter.passwordVisible = !presenter.passwordVisible;
                                        presenter.view.setPasswordVisible(presenter.passwordVisible);
                                    });
                                    binding.submitText.setOnClickListener(view -> {
                                        // The code is validated first, so with both fields empty
                                        // only the code toast shows; the dialog and request happen
                                        // only when both are non-empty.
                                        String code = binding.codeInput.getText().toString();
                                        String password = binding.passwordInput.getText().toString();
                                        if (TextUtils.isEmpty(code)) {
                                            presenter.view.showToast(R.string.gamesdk_toast_please_input_code);
                                            return;
                                        }
                                        if (TextUtils.isEmpty(password)) {
                                            presenter.view.showToast(R.string.gamesdk_toast_please_input_pw);
                                            return;
                                        }
                                        Context context = presenter.context;
                                        ((ForgetPwVerifyActivity) context).showProgressDialog(
                                                context.getText(R.string.gamesdk_progress_info).toString());
                                        String email = presenter.email;
                                        // The new password is not sent with the check request;
                                        // ResetPwRequestCallback keeps it and receives the check
                                        // result through EmailCodeHandler.
                                        ResetPwRequestCallback callback =
                                                new ResetPwRequestCallback(presenter, password);
                                        // The check request uses the same 2 as the resend request
                                        // above, plus the entered code.
                                        ApiClient.getInstance().api.requestSystemEmailCheckCode(email, 2, code)
                                                .execute(new EmailCodeHandler(callback));
                                    });
                                    binding.backIcon.setOnClickListener(view -> presenter.view.finishView());
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // A view of the layout is missing: report its resource name
        String message = "Missing required view with ID: ".concat(root.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final void onDestroy() {
        // Base teardown runs first, and the timer is cancelled below.
        super.onDestroy();
        // timer can be null. A running one is cancelled so it stops once the activity is
        // destroyed.
        if (presenter.timer != null) presenter.timer.cancel();
    }

    @Override
    public final void finishView() {
        finish();
    }

    @Override
    public final void initPresenter() {
        // A missing extra gives null, which reaches the presenter unchanged.
        String email = getIntent().getStringExtra("email");
        presenter = new ForgetPwVerifyPresenter(this, email);
    }

    @Override
    public final void showErrorMsg(SDKError e) {
        Toast.makeText(this, ErrorMessages.getErrorMessage(this, e), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void showToast(int stringId) {
        Toast.makeText(this, stringId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void showVerifyInfo(String email) {
        // The string is displayed exactly as given.
        binding.infoText.setText(email);
    }

    @Override
    public final void setResendEnabled(boolean enabled) {
        // Only clickability is toggled; the listener set in init made the view clickable, so false
        // is what blocks resends, while text and listener remain.
        binding.resendText.setClickable(enabled);
    }

    @Override
    public final void showResendText(String countdown) {
        // The caller builds the full label, such as a countdown, and it replaces what was shown.
        binding.resendText.setText(countdown);
    }

    @Override
    public final void setPasswordVisible(boolean isVisible) {
        binding.passwordEye.setImageResource(eyeIcons[isVisible?0:1]);
        // HideReturnsTransformationMethod displays the password plainly;
        // PasswordTransformationMethod hides each character.
        if (isVisible) binding.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        else binding.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
}
