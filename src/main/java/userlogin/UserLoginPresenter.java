/*
 * Signs a user in through two endpoints. loginWithEmailPassword validates the email and password,
 * exchanges them for a session, and passes that session to loginWithSession. loginWithSession
 * saves the returned user and reports userid, token and the new-user flag. Every outcome goes only
 * to GameSdkState.loginCallback. A session failure with a code above 10000 also wipes the saved
 * user and the user disk cache, so a stale session is not reused.
 */
package userlogin;

import android.text.TextUtils;
import android.util.Patterns;

import com.ixtania.gamesdk.ErrorCode;
import com.ixtania.gamesdk.GameSDKCallback;
import com.ixtania.gamesdk.GameSdkState;
import com.ixtania.gamesdk.entity.SDKError;
import com.ixtania.gamesdk.entity.User;

import app.net.ApiClient;
import app.callback.ResultCallback;
import app.presenter.ObjectPresenter;
import app.security.DiskCache;
import app.security.ErrorMessages;
import app.security.SavedUserLoader;
import app.security.UserPrefs;
import app.user.UserApi;
import app.user.UserAuthHandler;
import app.user.UserCallbackHandler;

import java.io.File;

public final class UserLoginPresenter extends ObjectPresenter {

    public UserApi model = new UserApi();

    /**
     * Also the entry point for SessionLoginCallback. On success the whole response replaces the
     * saved user, rather than being merged into it.
     */
    public void loginWithSession(String session) {
        ApiClient.getInstance().api.requestUserLogin(session)
                .execute(new UserAuthHandler(new ResultCallback() {
            @Override
            public void onError(SDKError error) {
                int code = error.getCode();
                // Strictly greater than: code 10001 wipes local state, but 10000 or a
                // transport-level code keeps the saved user. In both cases the failure is still
                // reported below.
                if (code > 10000) {
                    // Forget the saved user and empty the user disk cache
                    GameSdkState.currentUser = null;
                    UserPrefs.clearUser();
                    // The cache is cleared only if SavedUserLoader.presenter is set. Its index is
                    // reset (timestamps cleared, size set to 0) before its files are deleted.
                    DiskCache diskCache = SavedUserLoader.presenter;
                    if (diskCache != null) {
                        DiskCache.Index store = diskCache.index;
                        store.fileTimes.clear();
                        store.totalSize.set(0L);
                        // listFiles returns null when the directory is missing or cannot be read,
                        // so the loop is skipped. Each delete result is ignored, so a file that
                        // fails to delete stays on disk.
                        File[] files = store.dir.listFiles();
                        if (files != null) {
                            for (File file : files) {
                                file.delete();
                            }
                        }
                    }
                }
                GameSDKCallback.LoginCallback loginCallback = GameSdkState.loginCallback;
                if (loginCallback != null) {
                    loginCallback.onFailure(ErrorMessages.logAndGetCode(error));
                }
            }

            @Override
            public void onSuccess(Object data, Object[] args) {
                User user = (User) data;
                // The user is saved to prefs and set as current before the callback runs, so code
                // in onSuccess can read GameSdkState.currentUser.
                UserPrefs.saveUser(user);
                GameSdkState.currentUser = user;
                GameSDKCallback.LoginCallback loginCallback = GameSdkState.loginCallback;
                if (loginCallback != null) {
                    loginCallback.onSuccess(user.getUserid(), user.getToken(), user.isNew());
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * Unlike the email switch, this path does not require a user to be logged in already. Checks
     * run email first, then password, and each failure returns before any request.
     */
    public void loginWithEmailPassword(String emailAddress, String userPassword) {

        if (TextUtils.isEmpty(emailAddress) || !Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches()) {
            GameSDKCallback.LoginCallback loginCallback = GameSdkState.loginCallback;
            if (loginCallback != null) {
                loginCallback.onFailure(ErrorMessages.logAndGetCode(new SDKError(ErrorCode.EMAIL_FORMAT_ERROR, "")));
            }
            return;
        }

        if (TextUtils.isEmpty(userPassword)) {
            GameSDKCallback.LoginCallback loginCallback = GameSdkState.loginCallback;
            if (loginCallback != null) {
                loginCallback.onFailure(ErrorMessages.logAndGetCode(new SDKError(ErrorCode.PASSWORD_ERROR, "")));
            }
            return;
        }

        ApiClient.getInstance().api.requestUserLoginGetMailUser(emailAddress, userPassword)
                .execute(new UserCallbackHandler(new ResultCallback() {
            @Override
            public void onSuccess(Object data, Object[] args) {
                User user = (User) data;
                // The mail endpoint's user supplies only a session id; the second request then
                // decides success or failure.
                loginWithSession(user.getSessionId());
            }

            @Override
            public void onError(SDKError error) {
                // Map server error codes to SDK error codes
                int code = error.getCode();
                // 10012 becomes PASSWORD_ERROR and 10011 becomes SOCIAL_UNBIND; any other code is
                // reported unchanged, and no local state is wiped on this path.
                if (code == 10012) {
                    error = new SDKError(ErrorCode.PASSWORD_ERROR, error.getError());
                }else if (code == 10011) {
                    error = new SDKError(ErrorCode.SOCIAL_UNBIND, error.getError());
                }
                GameSDKCallback.LoginCallback loginCallback = GameSdkState.loginCallback;
                if (loginCallback != null) {
                    loginCallback.onFailure(ErrorMessages.logAndGetCode(error));
                }
            }

            @Override
            public void onFinish() {
            }
        }));
    }

    @Override public void init() {

    }
}
