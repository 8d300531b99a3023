package sdk.init;

import presenter.LoginView;

public final class VerifyEmailCallback implements LoginView {
    public final SdkInitializer presenter;

    @Override
    public final void onInitSuccess() {
        SdkInitializer sdkInitializer = this.presenter;
        // A login callback only flips the initialized flag; nothing else runs here.
        sdkInitializer.initialized = true;
    }

    public VerifyEmailCallback(SdkInitializer presenter) {
        this.presenter = presenter;
    }
}
