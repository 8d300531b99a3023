/*
 * Receives the server's verification result for one recovered purchase and reports it to the
 * game's registered replenishment callback. The price, currency, account id and label come from
 * PurchaseRestorer, which parsed them from the purchase's profile id. The environment and extra
 * data come from the server's PayResult. Finish and error events are ignored, so a failed
 * verification reaches the game by no path shown here.
 */
package billing;

import com.android.billingclient.api.Purchase;
import com.ixtania.gamesdk.GameSDKCallback;
import com.ixtania.gamesdk.GameSdkState;
import com.ixtania.gamesdk.entity.PayResult;
import com.ixtania.gamesdk.entity.SDKError;

import app.callback.ResultCallback;

public final class ReplenishOrderCallback implements ResultCallback<PayResult> {

    public final double price;
    public final String currency;
    public final String accountId;
    public final String label;
    public final Purchase purchase;
    /**
     * Stored by the constructor but not read by any method shown.
     */
    public final PurchaseRestorer recovery;


    public ReplenishOrderCallback(PurchaseRestorer recovery,double price, String currency, String accountId, String label, Purchase purchase) {
        this.recovery = recovery;
        this.price = price;
        this.currency = currency;
        this.accountId = accountId;
        this.label = label;
        this.purchase = purchase;
    }

    @Override
    public void onSuccess(PayResult paymentsSimplifiedInfo, Object[] objects) {
        // The order id is taken from the Play purchase, not from the server result.
        String orderId = purchase.getOrderId();
        int environment = paymentsSimplifiedInfo.getEnvironment();
        String extData = paymentsSimplifiedInfo.getExtData();
        // Report the recovered order to the game's registered callback, if any
        GameSDKCallback.ReplenishmentOrderCallback replenishmentOrderCallback = GameSdkState.replenishmentOrderCallback;
        if (replenishmentOrderCallback != null) {
            replenishmentOrderCallback.onSuccess(price, currency, accountId, label, orderId, environment, extData);
        }
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(SDKError sdkError) {

    }
}
