/*
 * Handles the server's reply to starting a new game. The stored user, or one loaded by app id,
 * takes the returned session and user id and has its bindings reset to the single entry "0", then
 * is published and saved. Success or failure is then reported to
 * GameSdkState.startNewGameCallback.
 */
package app.controller;

import android.text.TextUtils;

import app.callback.ResultCallback;
import app.security.ErrorMessages;
import app.security.SavedUserLoader;
import app.security.UserPrefs;

import com.ixtania.gamesdk.GameSdkState;
import com.ixtania.gamesdk.entity.SDKError;
import com.ixtania.gamesdk.entity.User;

import java.util.ArrayList;
import java.util.List;

public final class StartGameCallback implements ResultCallback {
    public final LoginController presenter;

    public StartGameCallback(LoginController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(Object response, Object[] reserved) {
        User user = (User) response;
        // The saved user is preferred; the app-id loader is only a fallback.
        User currentUser = UserPrefs.getUser();
        // The user is loaded by app id only when no saved user exists and an app id is set.
        if (currentUser == null && !TextUtils.isEmpty(GameSdkState.appId)) {
            currentUser = SavedUserLoader.loadUser(GameSdkState.appId);
        }

        // If no user is found either way, nothing is saved, yet the success callback below still
        // fires.
        if (currentUser != null) {
            currentUser.setSessionId(user.getSessionId());
            currentUser.setUserid(user.getUserid());
            // A new list replaces any earlier bindings, so a user who had Facebook ("6") is left
            // with only "0".
            List<String> bindings = new ArrayList<>();

            bindings.add("0");
            currentUser.setBindings(bindings);

            GameSdkState.currentUser = currentUser;

            UserPrefs.saveUser(currentUser);
        }

        if (GameSdkState.startNewGameCallback != null) {
            GameSdkState.startNewGameCallback.onSuccess();
        }
    }

    @Override
    public void onError(SDKError error) {
        if (GameSdkState.startNewGameCallback != null) {
            // The error is turned into a code by ErrorMessages.logAndGetCode before reaching the
            // game.
            GameSdkState.startNewGameCallback.onFailure(ErrorMessages.logAndGetCode(error));
        }
    }
}
