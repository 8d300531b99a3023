/*
 * Presenter whose init does no work; its accountModel starts as an empty UserModel.
 */
package app.controller;

import switchbase.AccountSwitchBasePresenter;

import app.model.UserModel;

public final class LoginController extends AccountSwitchBasePresenter {
    public UserModel accountModel = new UserModel();

    @Override
    public final void init() {
    }
}
