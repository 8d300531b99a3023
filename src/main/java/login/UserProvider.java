package login;

import android.text.TextUtils;

import com.ixtania.gamesdk.GameSdkState;
import com.ixtania.gamesdk.entity.User;

import app.security.SavedUserLoader;
import app.security.UserPrefs;

public final class UserProvider {
    /**
     * Returns the stored user, or loads one from the session token; when neither exists, the
     * signed-in user in memory (null when nobody is signed in).
     */
    public final User getUser() {
        User user = UserPrefs.getUser();
        // Without a stored user, load it from the saved session token.
        if (user == null && !TextUtils.isEmpty(GameSdkState.sessionToken)) {
            user = SavedUserLoader.loadUser(GameSdkState.sessionToken);
        }
        return user != null ? user : GameSdkState.currentUser;
    }
}
