/*
 * Ties the abstract bind presenter to views that display bind status.
 */
package app.bind;

import com.ixtania.gamesdk.base.BasePresenter;

public abstract class BindPresenter extends BasePresenter<BindInfoView> {
}
