/*
 * Switches the signed-in account on the switch screen, by Facebook, Google, or email and password.
 * Each path shows a progress dialog, gets a credential, and calls the server through the ApiClient
 * proxy. On success the returned session id and user id are copied into the local user, which is
 * saved, announced on GameSdkState.accountCenterCallback, and the view finishes with RESULT_OK.
 * When the loaded bind info shows no email, Facebook or Google on the local account, a
 * confirmation dialog comes first. A social login rejected with code 10001 can instead offer to
 * bind that social account to the current user. The context must be a SwitchCenterActivity,
 * because every dialog and result call casts it.
 */
package app.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Patterns;

import com.ixtania.gamesdk.GameSdkState;
import com.ixtania.gamesdk.R;
import com.ixtania.gamesdk.entity.SDKError;
import com.ixtania.gamesdk.entity.User;
import com.ixtania.gamesdk.ui.switch_center.view.SwitchCenterActivity;

import app.net.ApiClient;
import app.callback.ResultCallback;
import app.security.UserPrefs;

import login.FacebookLoginHelper;
import login.GoogleLoginHelper;

import login.UserProvider;
import login.BooleanCallback;
import login.StringCallback;
import login.UserCallback;
import login.UserInfoCallback;

import usercenter.UserCenterBasePresenter;

import java.util.List;

public final class AccountSwitchPresenter extends UserCenterBasePresenter {
    /**
     * False makes submitEmail check whether the address is registered; true makes it log in with
     * the password.
     */
    public boolean passwordStage;
    public GoogleLoginHelper googleLogin;
    public FacebookLoginHelper facebookLogin;
    public boolean passwordVisible;

    /**
     * Cast to SwitchCenterActivity for progress dialogs and results and to Activity for the login
     * helpers, so it must be that activity.
     */
    public Context context;
    /**
     * Gives the local user whose other data is kept when only the session id and user id are
     * replaced after a switch.
     */
    public UserProvider accountModel;

    public AccountSwitchPresenter(Context context) {
        this.context = context;
        this.accountModel = new UserProvider();
    }

    @Override
    public final void init() {
    }

    public final void confirmGoogleSwitch() {
        // The warning appears only when bind info is loaded and all three bindings are empty; with
        // null bind info the sign-in starts at once.
        if (GameSdkState.userBindInfo != null &&
                TextUtils.isEmpty(GameSdkState.userBindInfo.getEmail()) &&
                TextUtils.isEmpty(GameSdkState.userBindInfo.getFacebook()) &&
                TextUtils.isEmpty(GameSdkState.userBindInfo.getGoogle())) {
            // Sign-in runs only if the user taps yes; no or cancel leaves the current account
            // untouched.
            showSwitchDialog((dialog, which) -> startGoogleLogin(1));
        } else {
            startGoogleLogin(1);
        }
    }

    public final void confirmFacebookSwitch() {
        if (GameSdkState.userBindInfo != null &&
                TextUtils.isEmpty(GameSdkState.userBindInfo.getEmail()) &&
                TextUtils.isEmpty(GameSdkState.userBindInfo.getFacebook()) &&
                TextUtils.isEmpty(GameSdkState.userBindInfo.getGoogle())) {
            showSwitchDialog((dialog, which) -> startFacebookLogin());
        } else {
            startFacebookLogin();
        }
    }

    /***
     * 若在本地有帳號要切換時先出提醒
     */
    public final void showSwitchDialog(DialogInterface.OnClickListener item) {
        // The negative button has no listener and the dialog is cancelable, so both just dismiss
        // it without running the action.
        new AlertDialog.Builder(context)
                .setMessage(R.string.gamesdk_alert_message_switch)
                .setPositiveButton(R.string.gamesdk_yes, item)
                .setNegativeButton(R.string.gamesdk_no, null)
                .setCancelable(true)
                .show();
    }

    /**
     * Same shape as the switch dialog, but asks whether to bind; switchSocial shows it after error
     * 10001.
     */
    public final void showBindDialog(DialogInterface.OnClickListener item) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.gamesdk_alert_message_to_bind)
                .setPositiveButton(R.string.gamesdk_yes, item)
                .setNegativeButton(R.string.gamesdk_no, null)
                .setCancelable(true)
                .show();
    }

    public final void startFacebookLogin() {
        ((SwitchCenterActivity) context).showProgressDialog(context.getText(R.string.gamesdk_progress_info).toString());

        // A new helper is made on each call, replacing the one held before.
        facebookLogin = new FacebookLoginHelper((Activity) context);

        facebookLogin.setLoginCallback(new ResultCallback() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(Object response, Object[] reserved) {
                String accessToken = (String) response;

                // Type 6 marks Facebook; the progress dialog stays up until switchSocial's
                // callback dismisses it.
                switchSocial(accessToken, 6);
            }

            @Override
            public void onError(SDKError error) {
                // Failure here ends the flow, so the dialog shown at the start must be closed.
                view.showErrorMsg(error);
                ((SwitchCenterActivity) context).dismissProgressDialog();
            }
        });

        facebookLogin.logIn();
    }

    public final void startGoogleLogin(int requestCode) {
        ((SwitchCenterActivity) context).showProgressDialog(context.getText(R.string.gamesdk_progress_info).toString());

        googleLogin = new GoogleLoginHelper((Activity) context);
        // The sign-in client uses GameSdkState.googleClientId, so that must be set before this
        // runs.
        googleLogin.buildSignInClient(GameSdkState.googleClientId);

        // The request code comes from the caller; confirmGoogleSwitch passes 1.
        googleLogin.startSignIn(requestCode, new ResultCallback() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(Object response, Object[] reserved) {
                String googleToken = (String) response;

                switchSocial(googleToken, 7);
                // The token string is already held by switchSocial's request and callbacks, so
                // signing out of Google here does not change the switch.
                googleLogin.signOut();
            }

            @Override
            public void onError(SDKError error) {
                view.showErrorMsg(error);
                ((SwitchCenterActivity) context).dismissProgressDialog();
            }
        });
    }

    /**
     * 以社群 token 登入並切換到該帳號 (6 = Facebook, 7 = Google)
     */
    public final void switchSocial(String token, int socialType) {
        // onFinish is empty here, so each branch below dismisses the progress dialog itself.
        final ResultCallback callback = new ResultCallback() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(Object response, Object[] reserved) {
                User user = (User) response;

                ((SwitchCenterActivity) context).dismissProgressDialog();

                // Keeps the stored user's other data and takes only the session id and user id
                // from the server reply.
                User currentUser = accountModel.getUser();

                currentUser.setSessionId(user.getSessionId());
                currentUser.setUserid(user.getUserid());

                GameSdkState.currentUser = currentUser;
                // Publishing before saving means the in-memory state and the saved copy agree once
                // this runs.
                UserPrefs.saveUser(GameSdkState.currentUser);

                if (GameSdkState.accountCenterCallback != null) {
                    // Only types 6 and 7 produce an event; any other type sends none.
                    switch (socialType) {
                        case 6:
                            GameSdkState.accountCenterCallback.onEvent("EVENT_SWITCH_FACEBOOK");
                            break;
                        case 7:
                            GameSdkState.accountCenterCallback.onEvent("EVENT_SWITCH_GOOGLE");
                            break;
                    }
                }

                Intent intent = new Intent();
                ((SwitchCenterActivity) context).setResult(Activity.RESULT_OK, intent);
                view.finishView();
            }

            @Override
            public void onError(SDKError error) {
                ((SwitchCenterActivity) context).dismissProgressDialog();

                // 10001: 該社群帳號不存在
                if (error.getCode() == 10001) {
                    // Example: a Facebook token returns 10001 and bind info has no Facebook entry,
                    // so the bind dialog is offered and the error message is skipped; if Facebook
                    // is already bound or bind info is null, the error is shown below.
                    switch (socialType) {
                        case 6:
                            if (GameSdkState.userBindInfo != null && TextUtils.isEmpty(GameSdkState.userBindInfo.getFacebook())) {
                                showBindDialog((dialog, which) ->
                                        bindSocial(token, socialType)
                                );
                                return;
                            }
                            break;
                        case 7:
                            if (GameSdkState.userBindInfo != null && TextUtils.isEmpty(GameSdkState.userBindInfo.getGoogle())) {
                                showBindDialog((dialog, which) ->
                                        bindSocial(token, socialType)
                                );
                                return;
                            }
                            break;
                    }
                }

                view.showErrorMsg(error);
            }
        };

        // The proxied Api turns this call into a request task; UserCallback hands the reply to the
        // callback above.
        ApiClient.getInstance().api.requestUserLoginGetSocialId(token, socialType)
                .execute(new UserCallback(callback));
    }

    /**
     * 若是該社群帳號不存在時，可以選擇將本地帳號綁定到社群帳號
     */
    public final void bindSocial(String token, int socialType) {
        ((SwitchCenterActivity) context).showProgressDialog(context.getText(R.string.gamesdk_progress_info).toString());
        // Needs GameSdkState.currentUser to be set, since its session id authorises the bind.
        String sessionId = GameSdkState.currentUser.getSessionId();
        // Here onFinish dismisses the dialog, so success and error both clear it.
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onFinish() {
                ((SwitchCenterActivity) context).dismissProgressDialog();
            }

            @Override
            public void onSuccess(Object result, Object[] reserved) {
                User user = accountModel.getUser();

                List<String> bindings = user.getBindings();
                // The type is appended as text, e.g. "6" for Facebook; an existing entry is not
                // checked for, so a repeat bind adds it again.
                bindings.add("" + socialType);
                user.setBindings(bindings);
                GameSdkState.currentUser = user;
                UserPrefs.saveUser(GameSdkState.currentUser);

                switch (socialType) {
                    case 6:
                        // A non-empty value makes later switch and bind checks treat Facebook as
                        // bound.
                        GameSdkState.userBindInfo.setFacebook("none");

                        if (GameSdkState.accountCenterCallback != null)
                            GameSdkState.accountCenterCallback.onEvent("EVENT_BIND_FACEBOOK");
                        break;
                    case 7:
                        GameSdkState.userBindInfo.setGoogle("none");

                        if (GameSdkState.accountCenterCallback != null)
                            GameSdkState.accountCenterCallback.onEvent("EVENT_BIND_GOOGLE");
                        break;
                }

                ((SwitchCenterActivity) context).setResult(Activity.RESULT_FIRST_USER);

                view.finishView();
            }

            @Override
            public void onError(SDKError error) {
                view.showErrorMsg(error);
            }
        };
        // StringCallback wraps the callback; onSuccess here never reads the result.
        ApiClient.getInstance().api.requestUserAccountBind(sessionId, token, socialType)
                .execute(new StringCallback(callback));
    }

    /**
     * 判斷是否已輸入，並經系統判斷是否已註冊過，是則均可切換帳號
     */
    public final void submitEmail(String email, String pagePassword) {
        // check is edit text is empty or not
        if (TextUtils.isEmpty(email)) {
            // Empty input stops here, before format checking or any request.
            view.showToast(R.string.gamesdk_toast_please_input_email);
            return;
        }

        // 判斷信箱格式是否正確
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            view.showToast(R.string.gamesdk_toast_not_valid_mail);
            return;
        }

        // First stage: BindEmailFlow gets this presenter and the address and handles the server's
        // yes or no on whether it is registered.
        if (!passwordStage) {
            ((SwitchCenterActivity) context).showProgressDialog(context.getText(R.string.gamesdk_progress_info).toString());

            BindEmailFlow flow = new BindEmailFlow(this, email);
            ApiClient.getInstance().api.requestSystemEmailCheckMail(email)
                    .execute(new BooleanCallback(flow));
        } else {
            // check user password is null or not
            if (TextUtils.isEmpty(pagePassword)) {
                // The password is only required in the second stage.
                view.showToast(R.string.gamesdk_toast_please_input_pw);
                return;
            }

            // Same warning rule as the social switches: it appears only for a local account with
            // no bindings.
            if (GameSdkState.userBindInfo != null && TextUtils.isEmpty(GameSdkState.userBindInfo.getEmail()) &&
                    TextUtils.isEmpty(GameSdkState.userBindInfo.getFacebook()) &&
                    TextUtils.isEmpty(GameSdkState.userBindInfo.getGoogle())) {
                showSwitchDialog((dialog, which) -> loginWithEmail(email, pagePassword));
            } else {
                loginWithEmail(email, pagePassword);
            }
        }
    }

    /**
     * 以信箱與密碼登入並切換到該帳號
     */
    public final void loginWithEmail(String email, String pagePassword) {
        ((SwitchCenterActivity) context).showProgressDialog(context.getText(R.string.gamesdk_progress_info).toString());
        // onFinish dismisses the progress dialog on both success and error.
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onFinish() {
                ((SwitchCenterActivity) context).dismissProgressDialog();
            }

            @Override
            public void onSuccess(Object response, Object[] reserved) {
                User user = (User) response;

                User currentUser = accountModel.getUser();
                currentUser.setSessionId(user.getSessionId());
                // As with social switches, only the session id and user id come from the server
                // reply.
                currentUser.setUserid(user.getUserid());

                GameSdkState.currentUser = currentUser;
                UserPrefs.saveUser(GameSdkState.currentUser);

                if (GameSdkState.accountCenterCallback != null) {
                    GameSdkState.accountCenterCallback.onEvent("EVENT_SWITCH_EMAIL");
                }

                Intent intent = new Intent();
                ((SwitchCenterActivity) context).setResult(Activity.RESULT_OK, intent);
                // Ends like a social switch, with RESULT_OK and then finishing the view.
                view.finishView();
            }

            @Override
            public void onError(SDKError error) {
                view.showErrorMsg(error);
            }
        };
        ApiClient.getInstance().api.requestUserLoginGetMailUser(email, pagePassword)
                .execute(new UserInfoCallback(callback));
    }
}
