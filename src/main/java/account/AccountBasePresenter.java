/*
 * Abstract presenter base that ties BasePresenter to the AccountPresenterApi view type.
 */
package account;

import com.ixtania.gamesdk.base.BasePresenter;

public abstract class AccountBasePresenter extends BasePresenter<AccountPresenterApi> {
}
