/*
 * Passes the game SDK's account-center close and event callbacks unchanged to the kit listener;
 * the listener's onError is never called from here, only by FQGKit when the SDK is not
 * initialized.
 */
package com.prirarix.sdklibrary.fqg;

import com.ixtania.gamesdk.GameSDKCallback;

public final class AccountCenterCallbackAdapter implements GameSDKCallback.AccountCenterCallback {

    public final FQGKitCallback.AccountCenterCallback callback;

    public AccountCenterCallbackAdapter(FQGKitCallback.AccountCenterCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClose() {
        callback.onClose();
    }

    @Override
    public final void onEvent(String res) {
        callback.onEvent(res);
    }
}
