/*
 * Empty class with no fields or methods, created by ChangePwPresenter.
 */
package account.email;

public final class ChangePwModel {
}
