/*
 * Wraps a Play Billing client that launches one-time product purchases for an Activity.
 * launchPurchase stores the caller's callback in a shared field and starts the billing flow. The
 * listener given to the client reports the result to that stored callback and then clears it. The
 * account id and a label, price and currency string travel with the purchase so that
 * PurchaseRestorer can read them back later.
 */
package billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.ixtania.gamesdk.entity.SDKError;

import app.callback.ResultCallback;

import java.util.List;
import java.util.Locale;

public final class BillingManager {

    public static BillingManager instance;

    public Activity activity;

    public BillingClient billingClient;

    /**
     * Holds only one callback: a second launch before the first result arrives replaces it, and
     * the earlier caller is never told.
     */
    public ResultCallback<List<Purchase>> pendingCallback;

    public BillingManager(Activity activity) {
        this.activity = activity;
        this.billingClient = BillingClient.newBuilder(activity)
                .enablePendingPurchases()
                .setListener((billingResult, list) -> {
                    // An OK result with a null purchase list is not treated as success and falls
                    // through to the generic error branch.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                        if (pendingCallback != null) {
                            pendingCallback.onSuccess(list);
                        }
                    } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                        if (pendingCallback != null) {
                            pendingCallback.onError(new SDKError(
                                    -107,
                                    "购买取消"
                            ));

                        }
                    } else {
                        // Any other outcome becomes error -114 carrying the response code and
                        // debug text, for example "[6]Service error" for response code 6.
                        if (pendingCallback != null) {
                            pendingCallback.onError(new SDKError(
                                    -114,
                                    String.format(Locale.US, "[%d]%s", billingResult.getResponseCode(), billingResult.getDebugMessage())
                            ));
                        }
                    }
                    // Cleared after every update, so purchase updates that arrive without a new
                    // launch find no callback and are dropped.
                    pendingCallback = null;
                }).build();
    }

    /**
     * 发起支付
     *
     * @param accountId      账号ID
     * @param productDetails product Detail信息。
     * @param callback       支付结果
     */
    public void launchPurchase(String accountId, String label, ProductDetails productDetails, ResultCallback<List<Purchase>> callback) {
        pendingCallback = callback;
        List<BillingFlowParams.ProductDetailsParams> productDetailsList = List.of(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .build());
        // The defaults stay in place when the product has no one-time offer, giving a price of 0
        // and an empty currency.
        String currencyCode = "";
        double price = 0;
        if (productDetails.getOneTimePurchaseOfferDetails() != null) {
            currencyCode = productDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
            // Prices come in micros: 1990000 micros divided by 1000000 gives 1.99.
            price = (double) productDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros() / 1000000.00;
        }
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsList)
                .setObfuscatedAccountId(accountId)
                .setObfuscatedProfileId(String.format(Locale.US, "%s_%f_%s", label, price, currencyCode))
                .build();

        // The result does not come back here; the client reports it to the listener set up in the
        // constructor.
        billingClient.launchBillingFlow(activity, billingFlowParams);
    }



}
