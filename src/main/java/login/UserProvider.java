package login;

import android.text.TextUtils;

import com.ixtania.gamesdk.GameSdkState;
import com.ixtania.gamesdk.entity.User;

import app.security.SavedUserLoader;
import app.security.UserPrefs;

public final class UserProvider {
    /**
     * Returns the stored user, or loads the one cached under the app id; when neither exists, the
     * signed-in user in memory (null when nobody is signed in).
     */
    public final User getUser() {
        User user = UserPrefs.getUser();
        // Without a stored user, load the one cached under the app id.
        if (user == null && !TextUtils.isEmpty(GameSdkState.appId)) {
            user = SavedUserLoader.loadUser(GameSdkState.appId);
        }
        return user != null ? user : GameSdkState.currentUser;
    }
}
