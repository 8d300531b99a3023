/*
 * Presenter with an empty init(); each instance holds its own new InitLock model.
 */
package sdk.init;

import config.InitLock;
import presenter.LoginPresenter;

public final class SdkPlugin extends LoginPresenter {

    public InitLock model = new InitLock();

    @Override
    public final void init() {
    }
}
