package usercenter;

import app.callback.ViewCallback;

/**
 * View contract for the switch center: its account input, password row and eye, forget-password
 * link and login text.
 */
public interface UserCenterView extends ViewCallback {

  void disableAccountInput();

  void showForgetPw();

  void showPasswordLayout();

  void setLoginText(int code);

  void setPasswordVisible(boolean visible);
}
