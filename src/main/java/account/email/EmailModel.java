/*
 * Empty class with no members, created by ForgetPwPresenter as its model.
 */
package account.email;

public final class EmailModel {
}
