/*
 * Base presenter bound to LoginContract views; it adds no members.
 */
package sdk.login;

import com.ixtania.gamesdk.base.BasePresenter;

public abstract class LoginPresenter extends BasePresenter<LoginContract> {
}
