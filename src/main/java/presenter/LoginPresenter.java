/*
 * Abstract presenter base bound to LoginView; adds nothing to BasePresenter.
 */
package presenter;

import com.ixtania.gamesdk.base.BasePresenter;

public abstract class LoginPresenter extends BasePresenter<LoginView> {
}
