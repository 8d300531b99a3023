/*
 * Shows the account information screen, with an email row and a change-password row.
 * BaseActivity.onCreate calls initPresenter, then init, then the presenter's init, so the
 * presenter and binding both exist before any refresh. Tapping the email row opens the bind email
 * screen with request code 100, but only while no email is bound. A RESULT_OK from that screen
 * marks this one RESULT_OK and reloads the presenter. onBindResult then switches the rows between
 * bound and unbound.
 */
package com.ixtania.gamesdk.ui.account.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.ixtania.gamesdk.GameSdkState;
import com.ixtania.gamesdk.R;
import com.ixtania.gamesdk.base.BaseActivity;
import com.ixtania.gamesdk.base.BasePresenter;
import com.ixtania.gamesdk.entity.UserBindInfo;
import com.ixtania.gamesdk.ui.bind_email.view.BindEmailActivity;
import com.ixtania.gamesdk.ui.password.view.UpdPwActivity;

import account.center.AccountInfoPresenter;

import app.bind.BindResultView;

import binding.IconPanelBinding;

public class AccountInfoActivity extends BaseActivity implements BindResultView {
    /**
     * Created in initPresenter, which runs before init, so the click listeners set up in init can
     * read it.
     */
    public AccountInfoPresenter presenter;
    /**
     * Stays null unless all five views are found. onBindResult dereferences it, so that method
     * must not run before init succeeds.
     */
    public IconPanelBinding binding;

    @Override
    public final void init() {
        // Inflate the layout and look up every view the binding needs
        View view = getLayoutInflater().inflate(R.layout.gamesdk_activity_account_info, null, false);
        // id always holds the last looked-up resource, so the exception below names exactly the
        // view that was missing.
        int id = R.id.img_back;
        ImageView imgBack = ViewBindings.findChildViewById(view, id);
        if (imgBack != null) {
            id = R.id.iv_email_go;
            ImageView ivEmailGo = ViewBindings.findChildViewById(view, id);
            if (ivEmailGo != null) {
                id = R.id.layout_email;
                LinearLayout layoutEmail = ViewBindings.findChildViewById(view, id);
                if (layoutEmail != null) {
                    id = R.id.layout_upd_pw;
                    LinearLayout layoutUpdPw = ViewBindings.findChildViewById(view, id);
                    if (layoutUpdPw != null) {
                        id = R.id.tv_email_bound;
                        TextView tvEmailBound = ViewBindings.findChildViewById(view, id);
                        if (tvEmailBound != null) {
                            // The layout root must be a LinearLayout, or this cast throws
                            // ClassCastException.
                            LinearLayout root = (LinearLayout) view;
                            binding = new IconPanelBinding(root, imgBack, ivEmailGo, layoutEmail, layoutUpdPw, tvEmailBound);
                            setContentView(root);
                            binding.imgBack.setOnClickListener(v -> ((BindResultView) presenter.view).finishView());
                            // Open the bind email screen if no email is bound yet
                            binding.layoutEmail.setOnClickListener(v -> {
                                UserBindInfo userBindInfo = GameSdkState.userBindInfo;
                                // Only a null email counts as unbound, so an empty string is
                                // treated as bound and the tap does nothing.
                                if (userBindInfo == null || userBindInfo.getEmail() == null) {
                                    // The request code 100 here must match the check in
                                    // onActivityResult.
                                    Intent intent = new Intent(presenter.context, BindEmailActivity.class);
                                    ((AccountInfoActivity) presenter.context).startActivityForResult(intent, 100);
                                }
                            });
                            // Started without a request code, so a password change returns nothing
                            // to onActivityResult.
                            binding.layoutUpdPw.setOnClickListener(v -> {
                                Intent intent = new Intent(presenter.context, UpdPwActivity.class);
                                presenter.context.startActivity(intent);
                            });
                            return;
                        }
                    }
                }
            }
        }
        // A required view is missing from the layout
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final void initPresenter() {
        presenter = new AccountInfoPresenter(this);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(presenter == null) return;
        // Results with any other request code, and any non-OK result for 100, are ignored.
        if(requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                // The account center opened this screen for a result and reloads its own presenter
                // on RESULT_OK, so it picks up the new binding when this screen closes.
                setResult(Activity.RESULT_OK);
                presenter.init();
                return;
            }
        }
    }

    @Override
    public final BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public final void onBindResult(boolean bindStatus, String bindInfo) {
        // If an email is bound, show it together with the password option
        if (bindStatus) {
            binding.tvEmailBound.setVisibility(View.VISIBLE);
            binding.tvEmailBound.setText(bindInfo);
            binding.ivEmailGo.setVisibility(View.INVISIBLE);
            binding.layoutUpdPw.setVisibility(View.VISIBLE);
        } else {
            binding.tvEmailBound.setVisibility(View.INVISIBLE);
            binding.ivEmailGo.setVisibility(View.VISIBLE);
            binding.layoutUpdPw.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void finishView() {
        // Only closes the screen; unlike the account center, no close callback is fired here.
        finish();
    }
}
