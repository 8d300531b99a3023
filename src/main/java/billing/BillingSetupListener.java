/*
 * Turns the billing client's setup result into a callback outcome: success with an empty string
 * when the response is OK, otherwise error -114 with the response code and debug message, in the
 * same format BillingManager uses for failed purchases.
 */
package billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.ixtania.gamesdk.entity.SDKError;

import app.callback.ResultCallback;

import java.util.Locale;

public final class BillingSetupListener implements BillingClientStateListener {

    public final ResultCallback callback;


    public BillingSetupListener(ResultCallback callback) {
        this.callback = callback;
    }


    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // With no callback there is nobody to tell, so the result is ignored.
        if (callback == null) return;
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            callback.onSuccess("");
        } else {
            callback.onError(new SDKError(
                    -114,
                    String.format(Locale.US, "[%d]%s", billingResult.getResponseCode(), billingResult.getDebugMessage())
            ));
        }
    }

    /**
     * Disconnection is ignored: nothing reconnects here and no callback is told.
     */
    @Override
    public void onBillingServiceDisconnected() {

    }
}
