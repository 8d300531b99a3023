package login;

import android.text.TextUtils;

import com.ixtania.gamesdk.GameSdkState;
import com.ixtania.gamesdk.entity.User;

import app.security.SavedUserLoader;
import app.security.UserPrefs;

public final class UserProvider {
    /**
     * Returns the stored user, or loads one from the session token; returns null when neither
     * exists.
     */
    public final User getUser() {
        User user = UserPrefs.getUser();
        // Without a stored user, load it from the saved session token.
        if (user == null && !TextUtils.isEmpty(GameSdkState.sessionToken)) {
            return SavedUserLoader.loadUser(GameSdkState.sessionToken);
        }
        return user;
    }
}
