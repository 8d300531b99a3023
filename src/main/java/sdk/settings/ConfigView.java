package sdk.settings;

import app.callback.ViewCallback;

/**
 * View contract for the forgotten-password verify screen: its info text, resend link and password eye.
 */
public interface ConfigView extends ViewCallback {
    void setPasswordVisible(boolean visible);

    void showResendText(String text);

    void setResendEnabled(boolean enabled);

    void showVerifyInfo(String info);
}
