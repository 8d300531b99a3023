/*
 * Abstract presenter base typed on AccountView, declaring no members of its own.
 */
package account;

import com.ixtania.gamesdk.base.BasePresenter;

public abstract class AccountViewPresenter extends BasePresenter<AccountView> {
}
