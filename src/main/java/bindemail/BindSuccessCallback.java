/*
 * Finishes email binding after the bind request succeeds: stores the address in the cached bind
 * info, adds "1" to the user's bindings, makes that user current and saves it, closes the screen
 * and sends EVENT_BIND_EMAIL to any account-center listener. onFinish dismisses the progress
 * dialog shown while the request ran.
 */
package bindemail;


import app.security.UserPrefs;
import login.UserProvider;
import com.ixtania.gamesdk.GameSDKCallback;
import com.ixtania.gamesdk.GameSdkState;
import com.ixtania.gamesdk.entity.SDKError;
import com.ixtania.gamesdk.entity.User;
import com.ixtania.gamesdk.entity.UserBindInfo;
import com.ixtania.gamesdk.ui.bind_email.view.BindEmailVerifyActivity;
import app.callback.ResultCallback;

import java.util.List;

public final class BindSuccessCallback implements ResultCallback {
    public final BindEmailVerifyPresenter presenter;

    public BindSuccessCallback(BindEmailVerifyPresenter bindEmailVerifyPresenter) {
        this.presenter = bindEmailVerifyPresenter;
    }

    @Override
    public final void onFinish() {
        ((BindEmailVerifyActivity) this.presenter.context).dismissProgressDialog();
    }

    @Override
    public final void onSuccess(Object param, Object[] extras) {
        UserBindInfo userBindInfo = GameSdkState.userBindInfo;
        // Bind info may not be loaded; the user update below still runs.
        if (userBindInfo != null) {
            userBindInfo.setEmail(this.presenter.email);
        }
        // The saved user, else the one under the session token, else the signed-in user.
        User user = new UserProvider().getUser();
        // getBindings must return a non-null, modifiable list. There is no duplicate check, so a
        // second success appends another "1".
        List<String> bindings = user.getBindings();
        bindings.add("1");
        user.setBindings(bindings);
        // The in-memory user is replaced before saving so other SDK code sees the new binding.
        GameSdkState.currentUser = user;
        UserPrefs.saveUser(user);
        this.presenter.view.finishView();
        GameSDKCallback.AccountCenterCallback accountCenterCallback = GameSdkState.accountCenterCallback;
        // The listener is optional and gets the event only after the screen is closed.
        if (accountCenterCallback != null) {
            accountCenterCallback.onEvent("EVENT_BIND_EMAIL");
        }
    }

    @Override
    public final void onError(SDKError error) {
        // The dialog is dismissed by onFinish, not here.
        this.presenter.view.showErrorMsg(error);
    }
}
