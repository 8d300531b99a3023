package sdk.settings;

import com.ixtania.gamesdk.base.BasePresenter;

/**
 * Base presenter bound to SettingsView views; it adds no members.
 */
public abstract class SettingsBasePresenter extends BasePresenter<SettingsView> {
}
