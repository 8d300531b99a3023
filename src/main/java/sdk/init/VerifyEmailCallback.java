package sdk.init;

import presenter.LoginView;

public final class VerifyEmailCallback implements LoginView {
    public final SdkInitializer initializer;

    @Override
    public final void onInitSuccess() {
        // Init success only flips the initialized flag; nothing else runs here.
        this.initializer.initialized = true;
    }

    public VerifyEmailCallback(SdkInitializer initializer) {
        this.initializer = initializer;
    }
}
