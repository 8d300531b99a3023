/*
 * Shows a change-password screen with old, new and repeat-new password fields, each with an eye
 * icon that switches between plain and masked text. init inflates the layout, checks that every
 * required child exists, wraps them in an EmailLoginBinding and wires the clicks. Eye clicks flip
 * a visibility flag held on ChangePwPresenter, then call back into the set...Visible methods to
 * redraw. submit checks the inputs locally before it shows a progress dialog and sends the change
 * request through ApiClient, with ChangePwSuccess wrapping the presenter as the result callback.
 * The forget-password link closes this screen and opens ForgetPwActivity with the bound email.
 */
package com.ixtania.gamesdk.ui.password.view;

import android.content.Context;
import android.content.Intent;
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

import com.ixtania.gamesdk.GameSdkState;
import com.ixtania.gamesdk.R;
import com.ixtania.gamesdk.base.BaseActivity;
import com.ixtania.gamesdk.base.BasePresenter;
import com.ixtania.gamesdk.entity.SDKError;

import account.email.ChangePwHandler;
import app.net.ApiClient;
import binding.EmailLoginBinding;
import account.forgetpw.ui.ChangePwSuccess;
import account.forgetpw.ui.ChangePwPresenter;
import app.security.ErrorMessages;
import sdk.settings.SettingsView;

public class UpdPwActivity extends BaseActivity implements SettingsView {

    /**
     * Stays null until init finds every required view, so the set...Visible methods must not run
     * before init succeeds.
     */
    public EmailLoginBinding views;

    public ChangePwPresenter presenter;

    @Override
    public final BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public final void initPresenter() {
        // The listeners created in init dereference presenter only when clicked, so it must be
        // assigned before the user can interact with the screen.
        presenter = new ChangePwPresenter(this);
    }

    /// 密碼眼睛顯示圖示
    public int[] eyeIcons = {
            R.drawable.gamesdk_ic_eye,
            R.drawable.gamesdk_ic_eye_close,
    };

    @Override
    public final void init() {
        View root = getLayoutInflater().inflate(R.layout.gamesdk_activity_upd_pw, null, false);
        // id is reassigned before each lookup so that, after a break out of the labelled block, it
        // still holds the view that was missing; e.g. if et_old_pw is absent, the thrown message
        // names that resource.
        int id;
        bind:
        {
            id = R.id.et_new_pw;
            EditText newPwInput = ViewBindings.findChildViewById(root, id);
            if (newPwInput == null) break bind;
            id = R.id.et_new_pw_again;
            EditText newPwAgainInput = ViewBindings.findChildViewById(root, id);
            if (newPwAgainInput == null) break bind;
            id = R.id.et_old_pw;
            EditText oldPwInput = ViewBindings.findChildViewById(root, id);
            if (oldPwInput == null) break bind;
            id = R.id.img_back;
            ImageView backButton = ViewBindings.findChildViewById(root, id);
            if (backButton == null) break bind;
            id = R.id.iv_pw_eye_new;
            ImageView newEyeIcon = ViewBindings.findChildViewById(root, id);
            if (newEyeIcon == null) break bind;
            id = R.id.iv_pw_eye_new_again;
            ImageView newAgainEyeIcon = ViewBindings.findChildViewById(root, id);
            if (newAgainEyeIcon == null) break bind;
            id = R.id.iv_pw_eye_old;
            ImageView oldEyeIcon = ViewBindings.findChildViewById(root, id);
            if (oldEyeIcon == null) break bind;
            id = R.id.tv_forget_pw;
            TextView forgetPwText = ViewBindings.findChildViewById(root, id);
            if (forgetPwText == null) break bind;
            id = R.id.tv_submit;
            TextView submitText = ViewBindings.findChildViewById(root, id);
            if (submitText == null) break bind;

            // The cast assumes the inflated layout's root is a LinearLayout; any other root type
            // throws ClassCastException here.
            LinearLayout rootLayout = (LinearLayout) root;
            views = new EmailLoginBinding(rootLayout, newPwInput, newPwAgainInput, oldPwInput, backButton,
                    newEyeIcon, newAgainEyeIcon, oldEyeIcon, forgetPwText, submitText);
            setContentView(rootLayout);
            // Each eye click flips the presenter's flag first, then redraws from it.
            views.oldEyeIcon.setOnClickListener(v -> {
                presenter.oldPwVisible = !presenter.oldPwVisible;
                presenter.view.setOldPwVisible(presenter.oldPwVisible);
            });
            views.newEyeIcon.setOnClickListener(v -> {
                presenter.newPwVisible = !presenter.newPwVisible;
                presenter.view.setNewPwVisible(presenter.newPwVisible);
            });
            views.newAgainEyeIcon.setOnClickListener(v -> {
                presenter.newPwAgainVisible = !presenter.newPwAgainVisible;
                presenter.view.setNewPwAgainVisible(presenter.newPwAgainVisible);
            });

            // The three texts are read at click time, so submit sees whatever the user has typed
            // at that moment.
            views.submitText.setOnClickListener(v -> submit(views.oldPwInput.getText().toString(), views.newPwInput.getText().toString(),
                    views.newPwAgainInput.getText().toString()));

            views.backButton.setOnClickListener(v -> presenter.view.finishView());
            views.forgetPwText.setOnClickListener(view -> goToForgetPassword(view));
            return;
        }
        // Reached only through a break bind; getResourceName turns the last tried id into a
        // readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    /**
     * Checks run in order: any empty field shows the please-input toast and stops; otherwise
     * differing new entries show the mismatch toast; only three non-empty fields with matching new
     * entries reach the network call.
     */
    private void submit(String oldPw, String newPw, String newPwAgain) {
        if (TextUtils.isEmpty(oldPw) || TextUtils.isEmpty(newPw) || TextUtils.isEmpty(newPwAgain)) {
            presenter.view.showToast(R.string.gamesdk_toast_please_input_pw);
        } else if (!TextUtils.equals(newPw, newPwAgain)) {
            presenter.view.showToast(R.string.gamesdk_toast_twice_pw_not_match);
        } else {
            // The following cast requires the presenter's context to be an UpdPwActivity, and the
            // progress dialog is shown before the request goes out.
            Context context = presenter.context;
            ((UpdPwActivity) context).showProgressDialog(context.getText(R.string.gamesdk_progress_info).toString());
            // GameSdkState.currentUser and userBindInfo must be set before submit, or this throws.
            String sessionId = GameSdkState.currentUser.getSessionId();
            String email = GameSdkState.userBindInfo.getEmail();
            ChangePwSuccess callback = new ChangePwSuccess(presenter);
            // Only the session id, email, old and new password are sent; the repeat entry serves
            // only the local match check.
            ApiClient.getInstance().api.requestUserAccountUdpPassword(sessionId, email, oldPw, newPw)
                    .execute(new ChangePwHandler(callback));
        }
    }

    private void goToForgetPassword(View view) {
        // Finishing first removes this screen from the back stack, so leaving ForgetPwActivity
        // does not return here.
        presenter.view.finishView();
        Intent intent = new Intent(presenter.context, ForgetPwActivity.class);
        // Passes the bound email under the key "email"; GameSdkState.userBindInfo must be set or
        // this throws.
        intent.putExtra("email", GameSdkState.userBindInfo.getEmail());
        presenter.context.startActivity(intent);
    }

    @Override
    public final void setNewPwVisible(boolean visible) {
        // Index 0 of eyeIcons is shown while the text is readable and index 1 while masked;
        // HideReturnsTransformationMethod shows the characters and PasswordTransformationMethod
        // masks them.
        views.newEyeIcon.setImageResource(eyeIcons[visible ? 0 : 1]);
        if (visible)
            views.newPwInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        else
            views.newPwInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override
    public final void finishView() {
        finish();
    }

    @Override
    public final void setNewPwAgainVisible(boolean enable) {
        // Same icon-and-masking switch as setNewPwVisible, applied to the repeat-new field and its
        // own eye icon.
        views.newAgainEyeIcon.setImageResource(eyeIcons[enable ? 0 : 1]);
        if (enable)
            views.newPwAgainInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        else
            views.newPwAgainInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override
    public final void showErrorMsg(SDKError error) {
        // ErrorMessages turns the SDKError into display text, using this activity as the context.
        Toast.makeText(this, ErrorMessages.getErrorMessage(this, error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void setOldPwVisible(boolean enable) {
        // Same switch for the old-password field; views must already be bound by init.
        views.oldEyeIcon.setImageResource(eyeIcons[enable ? 0 : 1]);
        if (enable)
            views.oldPwInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        else
            views.oldPwInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
}
