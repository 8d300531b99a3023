/*
 * Ties the abstract login presenter to views that implement the login callbacks.
 */
package app.login;

import com.ixtania.gamesdk.base.BasePresenter;

public abstract class LoginPresenter extends BasePresenter<LoginView> {
}
