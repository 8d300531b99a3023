/*
 * Shows an account-switch screen that offers email and password, Facebook or Google sign-in, and
 * forwards each choice to AccountSwitchPresenter. init inflates the layout, checks that every
 * required child exists, wraps them in a FrameFormBinding and wires the clicks; the Google entry
 * is shown and wired only while GameSdkState.googleLoginEnabled is true. The presenter drives the
 * screen back through the UserCenterView methods, for example revealing the password row,
 * disabling the account field or changing the login button text. Results of the Google and
 * Facebook sign-in flows come back through onActivityResult and go to the helpers the presenter
 * holds.
 */
package com.ixtania.gamesdk.ui.switch_center.view;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.ixtania.gamesdk.ui.password.view.ForgetPwActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

import app.account.AccountSwitchPresenter;
import binding.FrameFormBinding;
import app.security.ErrorMessages;
import login.FacebookLoginHelper;
import login.GoogleLoginHelper;
import usercenter.UserCenterView;

public class SwitchCenterActivity extends BaseActivity implements UserCenterView {
    /**
     * Set only once init finds every view; the view methods below dereference it without a null
     * check.
     */
    public FrameFormBinding views;

    public AccountSwitchPresenter presenter;

    @Override
    public final BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public final void initPresenter() {
        presenter = new AccountSwitchPresenter(this);
    }

    /// 密碼眼睛顯示圖示
    public int[] eyeIcons = {
            R.drawable.gamesdk_ic_eye,
            R.drawable.gamesdk_ic_eye_close,
    };

    @Override
    public final void init() {
        View root = getLayoutInflater().inflate(R.layout.gamesdk_activity_switch_center, null, false);
        // Holds the id being looked up so a break out of the block reports it; e.g. a missing
        // layout_login_fb yields a message naming that resource.
        int id;
        bind:
        {
            id = R.id.et_mail;
            EditText accountInput = ViewBindings.findChildViewById(root, id);
            if (accountInput == null) break bind;
            id = R.id.et_password;
            EditText passwordInput = ViewBindings.findChildViewById(root, id);
            if (passwordInput == null) break bind;
            id = R.id.img_back;
            ImageView backIcon = ViewBindings.findChildViewById(root, id);
            if (backIcon == null) break bind;
            id = R.id.iv_pw_eye;
            ImageView passwordEyeIcon = ViewBindings.findChildViewById(root, id);
            if (passwordEyeIcon == null) break bind;
            id = R.id.layout_login_fb;
            FrameLayout facebookFrame = ViewBindings.findChildViewById(root, id);
            if (facebookFrame == null) break bind;
            id = R.id.layout_login_google;
            FrameLayout googleFrame = ViewBindings.findChildViewById(root, id);
            if (googleFrame == null) break bind;
            id = R.id.layout_password;
            LinearLayout passwordLayout = ViewBindings.findChildViewById(root, id);
            if (passwordLayout == null) break bind;
            id = R.id.tv_forget_pw;
            TextView forgetPwText = ViewBindings.findChildViewById(root, id);
            if (forgetPwText == null) break bind;
            id = R.id.tv_login;
            TextView loginText = ViewBindings.findChildViewById(root, id);
            if (loginText == null) break bind;

            // The cast assumes the inflated root is a LinearLayout; any other root type throws
            // ClassCastException.
            LinearLayout rootLayout = (LinearLayout) root;
            views = new FrameFormBinding(rootLayout, accountInput, passwordInput, backIcon, passwordEyeIcon,
                    facebookFrame, googleFrame, passwordLayout, forgetPwText, loginText);
            setContentView(rootLayout);

            views.backIcon.setOnClickListener(v -> presenter.view.finishView());
            // The visibility flag lives on the presenter; a click flips it and then redraws from
            // it, so the icon and the masking stay in step.
            views.passwordEyeIcon.setOnClickListener(v -> {
                presenter.passwordVisible = !presenter.passwordVisible;
                presenter.view.setPasswordVisible(presenter.passwordVisible);
            });
            // Both field texts are read at click time and passed on as typed; this class makes no
            // empty or format check before handing them over.
            views.loginText.setOnClickListener(v -> presenter.submitEmail(
                    views.accountInput.getText().toString(), views.passwordInput.getText().toString()));
            // Opens ForgetPwActivity without an email extra and leaves this screen open
            // underneath.
            views.forgetPwText.setOnClickListener(v -> {
                Intent intent = new Intent(presenter.context, ForgetPwActivity.class);
                presenter.context.startActivity(intent);
            });
            views.facebookFrame.setOnClickListener(v -> presenter.confirmFacebookSwitch());
            // The flag is read once during init; changing it later neither shows nor hides the
            // Google entry on an open screen.
            if (GameSdkState.googleLoginEnabled) {
                views.googleFrame.setVisibility(View.VISIBLE);
                views.googleFrame.setOnClickListener(v -> presenter.confirmGoogleSwitch());
            } else {
                // GONE also frees the entry's space in the layout, and no click listener is
                // attached in this case.
                views.googleFrame.setVisibility(View.GONE);
            }
            return;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive before the presenter exists are dropped.
        if (presenter == null)
            return;
        switch (requestCode) {
            // Google sign-in result
            case 1:
                // The Google result is parsed even when googleLogin is null; it is then ignored.
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                GoogleLoginHelper googleLoginHelper = presenter.googleLogin;
                if (googleLoginHelper != null)
                    googleLoginHelper.handleSignInResult(task);
                break;
            // Facebook login result
            case 64206:
                // The request code, result code and data are passed unchanged to the helper's
                // callback manager.
                FacebookLoginHelper facebookLoginHelper = presenter.facebookLogin;
                if (facebookLoginHelper != null)
                    facebookLoginHelper.callbackManager.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * resId names the string resource that replaces the login button's text.
     */
    @Override
    public final void setLoginText(int resId) {
        views.loginText.setText(resId);
    }

    @Override
    public final void setPasswordVisible(boolean enable) {
        views.passwordEyeIcon.setImageResource(eyeIcons[enable ? 0 : 1]);
        if (enable)
            views.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        else
            views.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override
    public final void showPasswordLayout() {
        // Only ever makes the row visible; nothing in this class hides it again.
        views.passwordLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void disableAccountInput() {
        // Once disabled, the account field stays disabled; this class never re-enables it.
        views.accountInput.setEnabled(false);
    }

    @Override
    public final void showForgetPw() {
        views.forgetPwText.setVisibility(View.VISIBLE);
    }

    @Override
    public final void finishView() {
        finish();
    }

    @Override
    public final void showErrorMsg(SDKError error) {
        Toast.makeText(this, ErrorMessages.getErrorMessage(this, error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }
}
