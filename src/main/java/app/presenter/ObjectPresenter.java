/*
 * Abstract presenter base with Object as its type parameter; it adds no members.
 */
package app.presenter;

import com.ixtania.gamesdk.base.BasePresenter;

public abstract class ObjectPresenter extends BasePresenter<Object> {
}
