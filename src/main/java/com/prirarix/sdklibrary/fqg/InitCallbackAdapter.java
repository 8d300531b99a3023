/*
 * Converts the SDK's init result into kit listener calls; the SDK failure carries only a code, so
 * the message becomes "errorCode" plus that code, e.g. 7 gives "errorCode7".
 */
package com.prirarix.sdklibrary.fqg;

import com.ixtania.gamesdk.GameSDKCallback;

public final class InitCallbackAdapter implements GameSDKCallback.InitCallback {

    public final FQGKitCallback.SimpleListener listener;

    public InitCallbackAdapter(FQGKitCallback.SimpleListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onSuccess() {
        listener.onResponse();
    }

    @Override
    public final void onFailure(int errorCode) {
        listener.onError(errorCode, "errorCode" + errorCode);
    }

}
