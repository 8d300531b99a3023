/*
 * First step of password recovery: the user enters or confirms an email, and
 * ForgetPwPresenter.verifyEmail receives it. init inflates the layout, checks three views, wraps
 * them in a CodeFieldBinding and sets the click listeners. initPresenter creates the presenter
 * those listeners call. The ViewMarker methods let the presenter close the screen and show toasts
 * or error messages.
 */
package com.ixtania.gamesdk.ui.password.view;

import android.text.TextUtils;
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

import binding.CodeFieldBinding;
import app.security.ErrorMessages;
import account.forgetpw.ui.ForgetPwPresenter;
import sdk.settings.ViewMarker;

public class ForgetPwActivity extends BaseActivity implements ViewMarker {
    public CodeFieldBinding binding;
    public ForgetPwPresenter presenter;

    @Override
    public final BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public final void init() {
        // No parent is given, and the root is cast to LinearLayout below, so the layout must have
        // a LinearLayout root.
        View root = getLayoutInflater().inflate(R.layout.gamesdk_activity_forget_pw, null, false);
        // id always holds the id of the lookup in progress, so if tv_submit alone is missing, the
        // exception below names tv_submit.
        int id = R.id.et_mail;
        EditText emailInput = ViewBindings.findChildViewById(root, id);
        if (emailInput != null) {
            id = R.id.img_back;
            ImageView backIcon = ViewBindings.findChildViewById(root, id);
            if (backIcon != null) {
                id = R.id.tv_submit;
                TextView submitText = ViewBindings.findChildViewById(root, id);
                if (submitText != null) {
                    LinearLayout layout = (LinearLayout) root;
                    binding = new CodeFieldBinding(layout, emailInput, backIcon, submitText);
                    setContentView(layout);
                    // The email is read when the button is pressed and passed to the presenter
                    // with no check here; presenter must already be set by initPresenter at that
                    // point.
                    binding.submitText.setOnClickListener(view -> {
                        String email = binding.emailInput.getText().toString();
                        presenter.verifyEmail(email);
                    });
                    binding.backIcon.setOnClickListener(view -> presenter.view.finishView());
                    // A non-empty extra fills the field and disables editing, so the user can only
                    // submit that address; null or empty leaves it open.
                    String account = getIntent().getStringExtra("email");
                    if (!TextUtils.isEmpty(account)) {
                        binding.emailInput.setText(account);
                        binding.emailInput.setEnabled(false);
                    }
                    return;
                }
            }
        }
        // A view of the layout is missing: report its resource name
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void finishView() {
        finish();
    }

    @Override
    public final void initPresenter() {
        presenter = new ForgetPwPresenter(this);
    }

    @Override
    public final void showErrorMsg(SDKError e) {
        // The SDKError is turned into text by ErrorMessages and shown as a short toast.
        Toast.makeText(this, ErrorMessages.getErrorMessage(this,e), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void showToast(int stringId) {
        Toast.makeText(this, stringId, Toast.LENGTH_SHORT).show();
    }
}
