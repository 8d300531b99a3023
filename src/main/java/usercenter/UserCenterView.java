package usercenter;

import app.callback.ViewCallback;

/**
 * View contract for user center screens: loading, busy state, success and error codes.
 */
public interface UserCenterView extends ViewCallback {

  void disableAccountInput();

  void hideLoading();

  void showSuccess();

  void showErrorCode(int code);

  void setBusy(boolean busy);
}
