/*
 * Abstract presenter base typed on LoginView, declaring no members of its own.
 */
package switchbase;

import com.ixtania.gamesdk.base.BasePresenter;

import app.login.LoginView;

public abstract class AccountSwitchBasePresenter extends BasePresenter<LoginView> {
}
