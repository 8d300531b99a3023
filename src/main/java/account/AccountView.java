package account;

import app.callback.ViewCallback;

/**
 * View contract for the bind-email verify screen: its info text, resend link and password eye.
 */
public interface AccountView extends ViewCallback {

  void showVerifyInfo(String info);

  void setResendEnabled(boolean enabled);

  void showResendText(String text);

  void setPasswordVisible(boolean visible);
}
