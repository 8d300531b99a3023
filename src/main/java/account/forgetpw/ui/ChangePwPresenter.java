/*
 * Holds state for the change-password screen: the Android Context, an empty ChangePwModel, and
 * visibility flags for the old, new and repeated password fields, with an empty init.
 */
package account.forgetpw.ui;

import android.content.Context;

import account.email.ChangePwModel;
import sdk.settings.SettingsBasePresenter;

public final class ChangePwPresenter extends SettingsBasePresenter {
  public final Context context;
  public final ChangePwModel model;
  /**
   * oldPwVisible, newPwVisible and newPwAgainVisible start false, and init does not touch them.
   */
  public boolean oldPwVisible = false;
  public boolean newPwVisible = false;
  public boolean newPwAgainVisible = false;

  public ChangePwPresenter(Context context) {
    this.context = context;
    model = new ChangePwModel();
  }

  @Override
  public final void init() {

  }
}
