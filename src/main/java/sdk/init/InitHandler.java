/*
 * Handles the result of SDK initialization. On success it sets GameSdkState.googleLoginEnabled
 * from the returned InitConfig, then notifies the plugin's attached view and the global
 * initCallback. On failure it passes the logged error code to that global callback.
 */
package sdk.init;

import app.callback.ResultCallback;
import app.security.ErrorMessages;

import com.ixtania.gamesdk.GameSdkState;
import com.ixtania.gamesdk.entity.InitConfig;
import com.ixtania.gamesdk.entity.SDKError;

public final class InitHandler implements ResultCallback {
    public final SdkPlugin plugin;

    /**
     * Nothing to do here; all the work happens in onSuccess or onError.
     */
    @Override
    public final void onFinish() {
    }

    /**
     * Handles a successful init. A null config leaves GameSdkState.googleLoginEnabled unchanged. The
     * attached view is told before the global initCallback, and each is skipped when absent.
     */
    @Override
    public final void onSuccess(Object o, Object[] objArr) {
        // The result object must be an InitConfig or null, or the cast throws ClassCastException.
        InitConfig initConfig = (InitConfig) o;
        if (initConfig != null) {
            GameSdkState.googleLoginEnabled = initConfig.isGoogleLoginOpen();
        }
        if (this.plugin.isViewAttached()) {
            this.plugin.view.onInitSuccess();
        }
        if (GameSdkState.initCallback != null) {
            GameSdkState.initCallback.onSuccess();
        }
    }

    public InitHandler(SdkPlugin sdkPlugin) {
        this.plugin = sdkPlugin;
    }

    @Override
    public final void onError(SDKError sDKError) {
        // Any code other than 10015 goes to initCallback, and if that callback is null the error
        // is dropped without notice.
        if (sDKError.getCode() != 10015) {
            if (GameSdkState.initCallback != null) {
                GameSdkState.initCallback.onFailure(ErrorMessages.logAndGetCode(sDKError));
                return;
            }
            return;
        }
        // Code 10015 is not reported through the callback; it escapes as an unchecked exception
        // carrying "-119".
        throw new RuntimeException(String.valueOf(-119));
    }
}
