/*
 * Adapts SDK payment callbacks to the kit's PayListener: pending and success are posted to the
 * activity's UI thread, while failure passes code and message straight through on the calling
 * thread. Success still carries the SDK's errorCode and errorMsg.
 */
package com.prirarix.sdklibrary.fqg;

import android.app.Activity;

import com.ixtania.gamesdk.GameSDKCallback;

public final class PayCallbackAdapter implements GameSDKCallback.PayCallback {

    public final Activity activity;
    public final FQGKitCallback.PayListener listener;

    public PayCallbackAdapter(Activity activity, FQGKitCallback.PayListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * The SDK's orderId reaches the listener as its orderNo parameter.
     */
    @Override
    public final void onPending(String orderId) {
        activity.runOnUiThread(() -> {
            listener.onPending(orderId);
        });
    }

    @Override
    public final void onSuccess(double amount, String orderNo, String cpOrderId, String extData, int errorCode, String errorMsg) {
        activity.runOnUiThread(() -> {
            listener.onResponse(amount, orderNo, cpOrderId, extData, errorCode, errorMsg);
        });
    }

    @Override
    public final void onFailure(int errorCode, String errorMsg) {
        listener.onError(errorCode, errorMsg);
    }

}
