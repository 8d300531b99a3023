/*
 * Drives the account-center screen. init first marks email, Facebook and Google as unbound and
 * shows a progress dialog. It then fetches the user's bind info, keeps it in
 * GameSdkState.userBindInfo and marks each non-empty field as bound. bindThirdParty sends a token
 * to link an account, then saves the updated user and marks the type in userBindInfo and the view.
 * For types 6 and 7 it also sends an event. The Context must be an AccountCenterActivity, since
 * both flows cast it to show or dismiss the dialog.
 */
package account.center;

import android.content.Context;
import android.text.TextUtils;

import com.ixtania.gamesdk.GameSdkState;
import com.ixtania.gamesdk.R;
import com.ixtania.gamesdk.entity.SDKError;
import com.ixtania.gamesdk.entity.User;
import com.ixtania.gamesdk.entity.UserBindInfo;
import com.ixtania.gamesdk.ui.account.view.AccountCenterActivity;

import java.util.List;

import app.net.ApiClient;
import app.bind.BindPresenter;
import app.callback.ResultCallback;
import login.FacebookLoginHelper;
import login.GoogleLoginHelper;
import app.security.UserPrefs;
import login.UserProvider;
import app.text.BindInfoCallbackHandler;
import app.text.StringCallbackHandler;
import app.text.TextApi;

/**
 * 绑定
 */
public final class AccountCenterPresenter extends BindPresenter {
    public final TextApi accountModel;

    /**
     * Cast to AccountCenterActivity wherever the progress dialog is dismissed, including by
     * FacebookUnbindCallback and GoogleUnbindCallback.
     */
    public final Context activity;
    public FacebookLoginHelper facebookLogin;
    /**
     * GoogleUnbindCallback calls signOut on this after binding, so it must be set before that
     * callback succeeds.
     */
    public GoogleLoginHelper googleLogin;

    public AccountCenterPresenter(Context activity) {
        this.activity = activity;
        this.accountModel = new TextApi();
    }


    /**
     * 加载绑定信息
     */
    @Override
    public void init() {
        // All three indicators are cleared before the request, so only what this response reports
        // ends up shown as bound.
        view.setEmailBindInfo(false);
        view.setFacebookBindInfo(false);
        view.setGoogleBindInfo(false);
        ((AccountCenterActivity) activity).showProgressDialog(activity.getText(R.string.gamesdk_progress_info).toString());

        String sessionId = GameSdkState.currentUser.getSessionId();
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onError(SDKError error) {
                // On failure the view is finished and then given the error.
                view.finishView();
                view.showErrorMsg(error);
            }

            @Override
            public void onSuccess(Object result, Object[] extra) {
                UserBindInfo userBindInfo = (UserBindInfo) result;
                // Stored globally even when no view is attached. AccountInfoPresenter reads it
                // later, and bindThirdParty writes into it.
                GameSdkState.userBindInfo = userBindInfo;

                // The view may have detached while the request was in flight, so only the
                // indicators are skipped.
                if (isViewAttached()) {
                    if (!TextUtils.isEmpty(userBindInfo.getEmail())){
                        view.setEmailBindInfo(true);
                    }

                    if (!TextUtils.isEmpty(userBindInfo.getFacebook())){
                        view.setFacebookBindInfo(true);
                    }
                    if (!TextUtils.isEmpty(userBindInfo.getGoogle())){
                        view.setGoogleBindInfo(true);
                    }
                }
            }

            @Override
            public void onFinish() {
                ((AccountCenterActivity)activity).dismissProgressDialog();
            }
        };
        ApiClient.getInstance().api.requestUserAccountGetBindInfo(sessionId)
                .execute(new BindInfoCallbackHandler(callback));
    }

    /**
     * 调用绑定第三方帐号的接口.
     */
    public final void bindThirdParty(String token, final int bindType) {
        String sessionId = GameSdkState.currentUser.getSessionId();
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onSuccess(Object result, Object[] extra) {
                // Reloads the user as AccountBinder does. bindType is appended as its decimal
                // string.
                User u = new UserProvider().getUser();
                List bindings = u.getBindings();
                bindings.add("" + bindType);
                u.setBindings(bindings);
                GameSdkState.currentUser = u;
                UserPrefs.saveUser(u);
                // Only types 6 and 7 touch userBindInfo, the view and the event callback. Any
                // other type only updates and saves the user.
                switch (bindType) {
                    case 6: // Facebook
                        // Needs userBindInfo from a successful init. The non-empty "none" makes
                        // the field count as bound under init's isEmpty test.
                        GameSdkState.userBindInfo.setFacebook("none");
                        view.setFacebookBindInfo(true);
                        if (GameSdkState.accountCenterCallback != null) {
                            GameSdkState.accountCenterCallback.onEvent("EVENT_BIND_FACEBOOK");
                        }
                        break;
                    case 7: // Google
                        GameSdkState.userBindInfo.setGoogle("none");
                        view.setGoogleBindInfo(true);
                        if (GameSdkState.accountCenterCallback != null) {
                            GameSdkState.accountCenterCallback.onEvent("EVENT_BIND_GOOGLE");
                        }
                    default:
                        break;
                }
            }

            @Override
            public void onFinish() {
                ((AccountCenterActivity)activity).dismissProgressDialog();
            }

            @Override
            public void onError(SDKError error) {
                view.showErrorMsg(error);
            }
        };
        // Uses StringCallbackHandler to wrap the result, where init uses BindInfoCallbackHandler.
        ApiClient.getInstance().api.requestUserAccountBind(sessionId, token, bindType)
                .execute(new StringCallbackHandler(callback));
    }
}
