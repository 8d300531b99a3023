/*
 * Collects an email address and hands it to BindEmailPresenter.submitEmail for binding. init
 * inflates the layout, checks that the email field, back icon and submit label exist, wraps them
 * in an IconInputBinding and attaches the click listeners. initPresenter creates the presenter
 * that those listeners call. The remaining AccountPresenterApi methods let the presenter, which is
 * built with this activity, close the screen or show toasts and error messages.
 */
package com.ixtania.gamesdk.ui.bind_email.view;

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

import bindemail.BindEmailPresenter;
import account.AccountPresenterApi;
import binding.IconInputBinding;
import app.security.ErrorMessages;

public class BindEmailActivity extends BaseActivity implements AccountPresenterApi {
    public IconInputBinding binding;
    public BindEmailPresenter presenter;

    @Override
    public final BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public final void init() {
        // Inflated without a parent, and the root is later cast to LinearLayout, so the layout's
        // root must be a LinearLayout or the cast throws.
        View root = getLayoutInflater().inflate(R.layout.gamesdk_activity_bind_email, null, false);
        // id is reassigned before each lookup, so after a null result it still holds that view's
        // id; if et_mail is found but img_back is not, the error below names img_back.
        int id = R.id.et_mail;
        EditText inputField = ViewBindings.findChildViewById(root, id);
        if (inputField != null) {
            id = R.id.img_back;
            ImageView icon = ViewBindings.findChildViewById(root, id);
            if (icon != null) {
                id = R.id.tv_login;
                TextView label = ViewBindings.findChildViewById(root, id);
                if (label != null) {
                    LinearLayout layout = (LinearLayout) root;
                    binding = new IconInputBinding(layout, inputField, icon, label);
                    setContentView(layout);
                    // The text is read at click time and passed on unchecked. The listeners touch
                    // presenter only when clicked, so initPresenter must have run before the first
                    // click.
                    binding.label.setOnClickListener(view -> {
                        String email = binding.inputField.getText().toString();
                        presenter.submitEmail(email);
                    });
                    binding.icon.setOnClickListener(view -> {
                        presenter.view.finishView();
                    });
                    // A non-empty email extra is shown and locked against editing; a missing or
                    // empty extra leaves the field blank and editable.
                    String account = getIntent().getStringExtra("email");
                    if (!TextUtils.isEmpty(account)) {
                        binding.inputField.setText(account);
                        binding.inputField.setEnabled(false);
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
        presenter = new BindEmailPresenter(this);
    }

    @Override
    public final void showErrorMsg(SDKError e) {
        // ErrorMessages turns the SDKError into display text for a short toast.
        Toast.makeText(this, ErrorMessages.getErrorMessage(this,e), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void showToast(int stringId) {
        Toast.makeText(this, stringId, Toast.LENGTH_SHORT).show();
    }
}
