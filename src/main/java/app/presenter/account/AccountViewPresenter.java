/*
 * Abstract presenter base whose type parameter is LoginContract; it adds no members.
 */
package app.presenter.account;

import com.ixtania.gamesdk.base.BasePresenter;

import sdk.login.LoginContract;

public abstract class AccountViewPresenter extends BasePresenter<LoginContract> {
}
