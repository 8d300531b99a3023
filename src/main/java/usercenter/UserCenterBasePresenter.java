/*
 * Abstract presenter base typed on UserCenterView, declaring no members of its own.
 */
package usercenter;

import com.ixtania.gamesdk.base.BasePresenter;

public abstract class UserCenterBasePresenter extends BasePresenter<UserCenterView> {
}
