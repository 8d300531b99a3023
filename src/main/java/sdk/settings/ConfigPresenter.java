/*
 * Base presenter bound to ConfigView views; it adds no members.
 */
package sdk.settings;

import com.ixtania.gamesdk.base.BasePresenter;

public abstract class ConfigPresenter extends BasePresenter<ConfigView> {
}
