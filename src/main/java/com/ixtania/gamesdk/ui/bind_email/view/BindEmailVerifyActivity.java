/*
 * Second step of binding an email: the user types the verification code and a password for the
 * email passed in the email extra. init builds a SimpleFormBinding and wires resend, eye toggle,
 * submit and back. Resend and submit each show a progress dialog, then send a request through
 * ApiClient whose result goes to a bindemail callback built on the presenter. The AccountView
 * methods let the presenter set the info text, the resend label and its clickability, and the
 * password masking. onDestroy cancels the presenter's resend timer when one exists.
 */
package com.ixtania.gamesdk.ui.bind_email.view;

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
import bindemail.BindEmailCallback;
import bindemail.BindEmailVerifyPresenter;
import bindemail.VerifyCodeCallback;
import account.callback.EmailCodeCallback;
import account.callback.FallbackStringCallback;
import account.AccountView;
import binding.SimpleFormBinding;
import app.security.ErrorMessages;

public class BindEmailVerifyActivity extends BaseActivity implements AccountView {
    public SimpleFormBinding binding;
    public BindEmailVerifyPresenter presenter;
    /**
     * Indexed by setPasswordVisible: entry 0, the open eye, while the password is shown, and entry
     * 1 while it is masked.
     */
    public int[] eyeIcons = new int[]{R.drawable.gamesdk_ic_eye, R.drawable.gamesdk_ic_eye_close};

    @Override
    public final BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public final void init() {
        // Inflated without a parent; the root is cast to LinearLayout further down, so the layout
        // root must be one.
        View root = getLayoutInflater().inflate(R.layout.gamesdk_activity_bind_email_verify, null, false);
        // Each lookup first stores its id in id, so when one of the seven views is missing, the
        // exception below reports the first absent one, for example tv_resend when all earlier
        // views were found.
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
                            id = R.id.tv_login;
                            TextView loginText = ViewBindings.findChildViewById(root, id);
                            if (loginText != null) {
                                id = R.id.tv_resend;
                                TextView resendText = ViewBindings.findChildViewById(root, id);
                                if (resendText != null) {
                                    LinearLayout layout = (LinearLayout) root;
                                    binding = new SimpleFormBinding(layout, codeInput, passwordInput, backIcon,
                                            passwordEye, infoText, loginText, resendText);
                                    setContentView(layout);
                                    binding.resendText.setOnClickListener(view -> {
                                        // presenter.context is cast to this class, so the
                                        // presenter must have been given a BindEmailVerifyActivity
                                        // as its context or the click throws ClassCastException.
                                        Context context = presenter.context;
                                        ((BindEmailVerifyActivity) context).showProgressDialog(
                                                context.getText(R.string.gamesdk_progress_info).toString());
                                        // The email is the presenter's stored value; no field on
                                        // this screen holds it.
                                        String email = presenter.email;
                                        VerifyCodeCallback callback = new VerifyCodeCallback(presenter);
                                        // Resend asks for a new code for the same stored email.
                                        // The progress dialog is shown before the request is
                                        // queued, and the result reaches VerifyCodeCallback
                                        // through FallbackStringCallback.
                                        ApiClient.getInstance().api.requestSystemEmailSendCode(email, 1)
                                                .execute(new FallbackStringCallback(callback));
                                    });
                                    binding.passwordEye.setOnClickListener(view -> {
                                        // The flag lives on the presenter and is flipped before
                                        // the view is updated, so each click alternates between
                                        // shown and masked.
                                        presenter.passwordVisible = !presenter.passwordVisible;
                                        presenter.view.setPasswordVisible(presenter.passwordVisible);
                                    });
                                    binding.loginText.setOnClickListener(view -> {
                                        // The code is checked before the password, so with both
                                        // empty only the code toast appears; no dialog is shown
                                        // and nothing is sent until both are non-empty.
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
                                        ((BindEmailVerifyActivity) context).showProgressDialog(
                                                context.getText(R.string.gamesdk_progress_info).toString());
                                        String email = presenter.email;
                                        // The password is not part of the check request; it is
                                        // kept by BindEmailCallback, which receives the answer
                                        // through EmailCodeCallback.
                                        BindEmailCallback callback =
                                                new BindEmailCallback(presenter, password);
                                        // The check request carries the same 1 as the resend
                                        // request, together with the entered code.
                                        ApiClient.getInstance().api.requestSystemEmailCheckCode(email, 1, code)
                                                .execute(new EmailCodeCallback(callback));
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
        super.onDestroy();
        // Guarded because the presenter may hold no timer; a running countdown is cancelled so it
        // stops with the activity.
        if (presenter.resendTimer != null) presenter.resendTimer.cancel();
    }

    @Override
    public final void finishView() {
        finish();
    }

    @Override
    public final void initPresenter() {
        // A missing extra yields null, which is passed to the presenter unchanged.
        String email = getIntent().getStringExtra("email");
        presenter = new BindEmailVerifyPresenter(this, email);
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
        // The given string is shown as it is, without formatting.
        binding.infoText.setText(email);
    }

    @Override
    public final void setResendEnabled(boolean enabled) {
        // Only clickability changes; setOnClickListener made the view clickable, so false here is
        // what blocks resend clicks, and the text and listener stay in place.
        binding.resendText.setClickable(enabled);
    }

    @Override
    public final void showResendText(String countdownTime) {
        // The caller supplies the whole label, such as a countdown, and it replaces the current
        // text.
        binding.resendText.setText(countdownTime);
    }

    @Override
    public final void setPasswordVisible(boolean isVisible) {
        binding.passwordEye.setImageResource(eyeIcons[isVisible?0:1]);
        // HideReturnsTransformationMethod shows the password in plain text;
        // PasswordTransformationMethod masks each character.
        if (isVisible) binding.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        else binding.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
}
