package sdk.settings;

import com.ixtania.gamesdk.base.BasePresenter;

/**
 * Base presenter bound to ViewMarker views; it adds no members.
 */
public abstract class SettingsPresenter extends BasePresenter<ViewMarker> {
}
