package com.ixtania.gamesdk.ui.account.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewbinding.ViewBindings;

import com.ixtania.gamesdk.GameSDKCallback;
import com.ixtania.gamesdk.GameSdkState;
import com.ixtania.gamesdk.R;
import com.ixtania.gamesdk.base.BaseActivity;
import com.ixtania.gamesdk.entity.SDKError;
import com.ixtania.gamesdk.entity.User;
import com.ixtania.gamesdk.entity.UserBindInfo;
import com.ixtania.gamesdk.ui.switch_center.view.SwitchCenterActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

import account.center.AccountCenterPresenter;
import account.center.FacebookUnbindCallback;
import account.center.GoogleUnbindCallback;

import app.bind.BindInfoView;
import app.bind.BindPresenter;

import app.security.ErrorMessages;

import binding.DashboardBinding;

import login.FacebookLoginHelper;
import login.GoogleLoginHelper;

/**
 * Account center screen: shows which email, Facebook and Google accounts are bound and starts the
 * binding flows. Results from the screens and logins it starts come back through onActivityResult,
 * matched by the request codes below.
 */
public class AccountCenterActivity extends BaseActivity<BindPresenter, BindInfoView> implements BindInfoView {
    /**
     * Request codes must stay distinct, because onActivityResult tells results apart only by these
     * values.
     */
    private final static int SWITCH_ACCOUNT_REQUEST_CODE = 100;
    private final static int ACCOUNT_INFO_REQUEST_CODE = 101;
    private final static int GOOGLE_REQUEST_CODE = 1;
    /**
     * Must equal the request code the Facebook login flow reports its result under, or that result
     * never reaches the callback manager in onActivityResult.
     */
    private final static int FACEBOOK_REQUEST_CODE = 64206;
    /**
     * Held as BindPresenter but always created as AccountCenterPresenter in initPresenter; every
     * click handler and onActivityResult casts it to that type.
     */
    private BindPresenter presenter;
    /**
     * Null until init() has found every view. setFacebookBindInfo, setGoogleBindInfo and
     * setEmailBindInfo dereference it, so they must not run before init().
     */
    private DashboardBinding binding;

    /**
     * Initializes the view components and sets up listeners for the account center screen.
     * This method looks up the views of the layout and builds the view binding from them.
     * It sets up listeners for switching accounts, the account information row,
     * the Facebook and Google rows and the back button.
     * The user id and the version of the SDK are also displayed.
     */
    @Override
    public void init() {
        // Inflate the layout and look up every view the binding needs
        View view = getLayoutInflater().inflate(R.layout.gamesdk_activity_account_center, null, false);
        // id always holds the id of the last view looked up, so the exception at the end names the
        // view that was missing. For example, a layout without iv_fb_go stops the chain with id
        // set to R.id.iv_fb_go.
        int id = R.id.img_back;
        ImageView imgBack = ViewBindings.findChildViewById(view, id);
        if (imgBack != null) {
            id = R.id.iv_email_go;
            ImageView ivEmailGo = ViewBindings.findChildViewById(view, id);
            if (ivEmailGo != null) {
                id = R.id.iv_fb_go;
                ImageView ivFbGo = ViewBindings.findChildViewById(view, id);
                if (ivFbGo != null) {
                    id = R.id.iv_google_go;
                    ImageView ivGoogleGo = ViewBindings.findChildViewById(view, id);
                    if (ivGoogleGo != null) {
                        id = R.id.layout_account_fb;
                        LinearLayout layoutAccountFb = ViewBindings.findChildViewById(view, id);
                        if (layoutAccountFb != null) {
                            id = R.id.layout_account_google;
                            LinearLayout layoutAccountGoogle = ViewBindings.findChildViewById(view, id);
                            if (layoutAccountGoogle != null) {
                                id = R.id.layout_account_info;
                                LinearLayout layoutAccountInfo = ViewBindings.findChildViewById(view, id);
                                if (layoutAccountInfo != null) {
                                    id = R.id.layout_google;
                                    LinearLayout layoutGoogle = ViewBindings.findChildViewById(view, id);
                                    if (layoutGoogle != null) {
                                        id = R.id.tv_email_bound;
                                        TextView tvEmailBound = ViewBindings.findChildViewById(view, id);
                                        if (tvEmailBound != null) {
                                            id = R.id.tv_fb_bound;
                                            TextView tvFbBound = ViewBindings.findChildViewById(view, id);
                                            if (tvFbBound != null) {
                                                id = R.id.tv_google_bound;
                                                TextView tvGoogleBound = ViewBindings.findChildViewById(view, id);
                                                if (tvGoogleBound != null) {
                                                    id = R.id.tv_info_uid;
                                                    TextView tvInfoUid = ViewBindings.findChildViewById(view, id);
                                                    if (tvInfoUid != null) {
                                                        id = R.id.tv_info_version;
                                                        TextView tvInfoVersion = ViewBindings.findChildViewById(view, id);
                                                        if (tvInfoVersion != null) {
                                                            id = R.id.tv_switch_account;
                                                            TextView tvSwitchAccount = ViewBindings.findChildViewById(view, id);
                                                            if (tvSwitchAccount != null) {
                                                                // Build the view binding from the found views
                                                                FrameLayout root = (FrameLayout) view;
                                                                // Arguments are positional and must follow the
                                                                // DashboardBinding constructor order, so check that
                                                                // order before adding or moving a view.
                                                                binding = new DashboardBinding(root, imgBack,
                                                                        ivEmailGo, ivFbGo, ivGoogleGo, layoutAccountFb,
                                                                        layoutAccountGoogle, layoutAccountInfo,
                                                                        layoutGoogle, tvEmailBound, tvFbBound,
                                                                        tvGoogleBound, tvInfoUid, tvInfoVersion,
                                                                        tvSwitchAccount);

                                                                // Set the content view to the root view of the activity
                                                                setContentView(root);

                                                                // Open the switch account screen
                                                                binding.tvSwitchAccount.setOnClickListener(v -> {
                                                                    // The screen is started from the presenter's
                                                                    // context, so its result reaches this
                                                                    // onActivityResult only while that context is this
                                                                    // activity.
                                                                    AccountCenterPresenter centerPresenter = (AccountCenterPresenter) presenter;
                                                                    Intent intent = new Intent(centerPresenter.activity, SwitchCenterActivity.class);
                                                                    ((Activity) centerPresenter.activity).startActivityForResult(intent, SWITCH_ACCOUNT_REQUEST_CODE);
                                                                });

                                                                // Open the account information screen
                                                                binding.layoutAccountInfo.setOnClickListener(v -> {
                                                                    AccountCenterPresenter centerPresenter = (AccountCenterPresenter) presenter;
                                                                    Intent intent = new Intent(centerPresenter.activity, AccountInfoActivity.class);
                                                                    ((Activity) centerPresenter.activity).startActivityForResult(intent, ACCOUNT_INFO_REQUEST_CODE);
                                                                });

                                                                // Start the Facebook login if no Facebook account is bound yet
                                                                binding.layoutAccountFb.setOnClickListener(v -> {
                                                                    AccountCenterPresenter centerPresenter = (AccountCenterPresenter) presenter;
                                                                    UserBindInfo userBindInfo = GameSdkState.userBindInfo;
                                                                    // A null bind info counts as unbound. When a
                                                                    // Facebook id is already bound, the tap does
                                                                    // nothing.
                                                                    if (userBindInfo == null || TextUtils.isEmpty(userBindInfo.getFacebook())) {
                                                                        // The context is cast to AccountCenterActivity to
                                                                        // show the dialog, so the presenter must have been
                                                                        // built with this activity.
                                                                        Context context = centerPresenter.activity;
                                                                        ((AccountCenterActivity) context)
                                                                                .showProgressDialog(context.getText(R.string.gamesdk_progress_info).toString());
                                                                        // Each tap replaces the previous helper, and
                                                                        // onActivityResult forwards the Facebook result to
                                                                        // whichever helper facebookLogin holds at that moment.
                                                                        centerPresenter.facebookLogin = new FacebookLoginHelper((Activity) centerPresenter.activity);
                                                                        centerPresenter.facebookLogin.setLoginCallback(new FacebookUnbindCallback(centerPresenter));
                                                                        centerPresenter.facebookLogin.logIn();
                                                                    }
                                                                });

                                                                // The Google panel is only shown when the flag is set
                                                                if(GameSdkState.googleLoginEnabled) {
                                                                    // Show the Google panel
                                                                    binding.layoutGoogle.setVisibility(View.VISIBLE);

                                                                    // Start the Google sign-in if no Google account is bound yet
                                                                    binding.layoutAccountGoogle.setOnClickListener(v -> {
                                                                        // This listener exists only when googleLoginEnabled is true.
                                                                        // Otherwise the row is GONE and Google binding
                                                                        // cannot start from this screen.
                                                                        AccountCenterPresenter centerPresenter = (AccountCenterPresenter) presenter;
                                                                        UserBindInfo userBindInfo = GameSdkState.userBindInfo;
                                                                        if (userBindInfo == null || TextUtils.isEmpty(userBindInfo.getGoogle())) {
                                                                            Context context = centerPresenter.activity;
                                                                            ((AccountCenterActivity) context)
                                                                                    .showProgressDialog(context.getText(R.string.gamesdk_progress_info).toString());
                                                                            // The client id is configured before signIn, and the
                                                                            // request code passed here must match the
                                                                            // GOOGLE_REQUEST_CODE case in onActivityResult.
                                                                            centerPresenter.googleLogin = new GoogleLoginHelper((Activity) centerPresenter.activity);
                                                                            centerPresenter.googleLogin.buildSignInClient(GameSdkState.googleClientId);
                                                                            centerPresenter.googleLogin.startSignIn(GOOGLE_REQUEST_CODE, new GoogleUnbindCallback(centerPresenter));
                                                                        }
                                                                    });
                                                                } else {
                                                                    // Hide the Google panel
                                                                    binding.layoutGoogle.setVisibility(View.GONE);
                                                                }

                                                                // Close the screen with the back icon
                                                                binding.imgBack.setOnClickListener(v -> {
                                                                    presenter.view.finishView();
                                                                });

                                                                // Get the current user from GameSdkState
                                                                User currentUser = GameSdkState.currentUser;

                                                                // Check if the current user is not null
                                                                if (currentUser != null) {
                                                                    // Show the user id
                                                                    binding.tvInfoUid.setText(currentUser.getUserid());
                                                                }

                                                                // Set the text of the version information text view
                                                                binding.tvInfoVersion.setText("v1.4.15");
                                                                // The success path returns here; failing any lookup
                                                                // falls through to the exception below.
                                                                return;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // A required view is missing from the layout
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        // Thrown from init(), so onCreate fails and the screen is never shown.
        throw new NullPointerException(message);
    }

    /**
     * Handles the result returned from another activity launched with startActivityForResult().
     * This method is called when the result from the launched activity is received.
     * It handles the result based on the request code and the activity that initiated the request.
     * The method delegates the result to the corresponding presenter for further processing.
     *
     * @param requestCode The request code specified in startActivityForResult().
     * @param resultCode The result code returned by the child activity through its setResult().
     * @param data Any data returned by the child activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Check if the presenter is null
        if (presenter == null) return;

        // Handle different request codes
        switch (requestCode) {
            // A cancelled or failed sign-in also comes back as a failed task, so the helper sees
            // every outcome. If no Google sign-in was started, user is null and the result is
            // dropped.
            case GOOGLE_REQUEST_CODE: {
                // Handle the result from a Google sign-in request
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

                // Delegate the result to the Google login helper for further processing
                if (((AccountCenterPresenter) this.presenter).googleLogin != null) {
                    ((AccountCenterPresenter) this.presenter).googleLogin.handleSignInResult(task);
                }
                break;
            }
            // If no Facebook login was started by this presenter, facebookLogin is null and the result
            // is dropped.
            case FACEBOOK_REQUEST_CODE: {
                // Handle the result from a Facebook login request
                if (((AccountCenterPresenter) this.presenter).facebookLogin != null) {
                    // Pass the result to the Facebook login helper's callback manager
                    ((AccountCenterPresenter) this.presenter).facebookLogin.callbackManager.onActivityResult(requestCode, resultCode, data);
                }
                break;
            }
            // RESULT_OK finishes this screen and fires onClose, and RESULT_FIRST_USER reloads
            // through presenter.init(). Any other result, including a cancel, leaves the screen as
            // it is.
            case SWITCH_ACCOUNT_REQUEST_CODE: {
                // The account was switched, close this screen
                if (resultCode == Activity.RESULT_OK) {
                    presenter.view.finishView();
                    return;
                }
                if (resultCode == Activity.RESULT_FIRST_USER) {
                    presenter.init();
                }
                break;
            }
            // AccountInfoActivity sets RESULT_OK after an email is bound, which triggers this
            // reload; other results change nothing.
            case ACCOUNT_INFO_REQUEST_CODE: {
                // The account information changed, reload it
                if (resultCode == Activity.RESULT_OK) {
                    presenter.init();
                }
                break;
            }
        }
    }

    /**
     * Finishes the view by closing the activity.
     * Afterwards, if an account center callback exists, it invokes the onClose() method on the callback.
     */
    @Override
    public void finishView() {
        // Finish the activity
        finish();

        // Get the callback from the game SDK state
        GameSDKCallback.AccountCenterCallback callback = GameSdkState.accountCenterCallback;

        // Check if the callback is not null
        if (callback != null) {
            // Notify the callback that the activity is being closed
            callback.onClose();
        }
    }

    /**
     * Retrieves the presenter for this activity.
     * This method is overridden from the BaseActivity class to provide the specific presenter for this activity.
     * It returns the instance of the BindPresenter used by this activity.
     *
     * @return The presenter for this activity.
     */
    @Override
    public BindPresenter getPresenter() {
        // Null until initPresenter has run in onCreate.
        return presenter;
    }

    /**
     * Initializes the presenter for this activity.
     * This method is called during the activity's initialization lifecycle.
     * It creates an instance of the AccountCenterPresenter and associates it with this activity.
     * The presenter is responsible for handling the logic and interactions related to the account center screen.
     */
    @Override
    public void initPresenter() {
        // Create an instance of the AccountCenterPresenter and associate it with this activity
        presenter = new AccountCenterPresenter(this);
    }

    /**
     * Displays an error message to the user using a Toast.
     * This method takes an SDKError object representing the error and retrieves the corresponding error message.
     * The error message is then displayed to the user in a Toast notification.
     *
     * @param error The SDKError object containing the error information.
     */
    @Override
    public void showErrorMsg(SDKError error) {
        // Retrieve the error message based on the SDKError object
        String msg = ErrorMessages.getErrorMessage(this, error);

        // Display the error message in a Toast notification
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Displays a toast message with the specified message string.
     * <p>
     * This method takes a message string as input and displays it to the user as a toast message.
     * <p>
     * @param msg The message string to be displayed.
     */
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Displays a toast message with the specified resource ID.
     * This method retrieves the message string from the specified resource ID
     * and displays it as a toast message. A toast message is a small pop-up
     * that appears briefly and then disappears.
     *
     * @param msgRId The resource ID of the message to be displayed.
     */
    @Override
    public void showToast(int msgRId) {
        // Create a toast message with the specified message and short duration.
        Toast.makeText(this, msgRId, Toast.LENGTH_SHORT).show();
    }

    /**
     * This method is part of the BindInfoView interface implementation.
     * It updates the UI based on the Facebook bind status.
     * If the Facebook bind status is true, the bound text is shown and the arrow icon is hidden.
     * If the Facebook bind status is false, the bound text is hidden and the arrow icon is shown.
     * @param bindStatus A boolean value representing the Facebook bind status.
     */
    @Override
    public void setFacebookBindInfo(boolean bindStatus) {
        // INVISIBLE rather than GONE keeps the hidden view's space, so the row keeps its layout in
        // either state. The Google and email rows below work the same way.
        if (bindStatus) {
            binding.tvFbBound.setVisibility(View.VISIBLE);
            binding.ivFbGo.setVisibility(View.INVISIBLE);
        } else {
            binding.tvFbBound.setVisibility(View.INVISIBLE);
            binding.ivFbGo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This method is part of the BindInfoView interface implementation.
     * It updates the UI based on the Google bind status.
     * If the Google bind status is true, the bound text is shown and the arrow icon is hidden.
     * If the Google bind status is false, the bound text is hidden and the arrow icon is shown.
     * @param bindStatus A boolean value representing the Google bind status.
     */
    @Override
    public void setGoogleBindInfo(boolean bindStatus) {
        if (bindStatus) {
            binding.tvGoogleBound.setVisibility(View.VISIBLE);
            binding.ivGoogleGo.setVisibility(View.INVISIBLE);
        } else {
            binding.tvGoogleBound.setVisibility(View.INVISIBLE);
            binding.ivGoogleGo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This method is part of the BindInfoView interface implementation.
     * It updates the UI based on the Email bind status.
     * If the Email bind status is true, the bound text is shown and the arrow icon is hidden.
     * If the Email bind status is false, the bound text is hidden and the arrow icon is shown.
     * @param bindStatus A boolean value representing the Email bind status.
     */
    @Override
    public void setEmailBindInfo(boolean bindStatus) {
        if (bindStatus) {
            binding.tvEmailBound.setVisibility(View.VISIBLE);
            binding.ivEmailGo.setVisibility(View.INVISIBLE);
        } else {
            binding.tvEmailBound.setVisibility(View.INVISIBLE);
            binding.ivEmailGo.setVisibility(View.VISIBLE);
        }
    }
}
