package account;

import app.callback.ViewCallback;

/**
 * View contract for the email and password fields: their hints and enabled state.
 */
public interface AccountView extends ViewCallback {

  void showEmailHint(String hint);

  void setEmailEnabled(boolean enabled);

  void showPasswordHint(String hint);

  void setPasswordEnabled(boolean enabled);
}
