/*
 * Empty class with no members, created by ForgetPwVerifyPresenter as its model.
 */
package account.email;

public final class ForgetPwModel {
}
