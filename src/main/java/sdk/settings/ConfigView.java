package sdk.settings;

import app.callback.ViewCallback;

/**
 * View contract offering boolean and string load and save hooks.
 */
public interface ConfigView extends ViewCallback {
    void loadBoolean(boolean z);

    void loadString(String str);

    void saveBoolean(boolean z);

    void saveString(String str);
}
