/*
 * Recovers in-app purchases that Play Billing still holds and settles each one with the game
 * server. restorePurchases queries the purchases through the BillingManager's client, then moves
 * to the UI thread to handle them. For each purchase it reads back the account id and the packed
 * label, price and currency. Purchases that carry an account id are sent for Google verification,
 * and the result is reported through ReplenishOrderCallback. Purchases without one are sent to the
 * server's consume request instead.
 */
package billing;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;
import com.ixtania.gamesdk.GameSdkState;
import com.ixtania.gamesdk.entity.PayResult;

import app.callback.ResultCallback;
import app.net.ApiClient;
import sdk.result.PayCallback;
import sdk.result.StringCallback;

import java.util.List;

public final class PurchaseRestorer {

    /**
     * Must be set before restorePurchases is called, since the query goes through its billing
     * client.
     */
    public BillingManager billingManager;


    public void restorePurchases(Activity activity) {
        billingManager.billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                (billingResult, list) -> {
            list.size();
            // An empty list leads to no work and no callback.
            if (list.size() > 0){
                // The query answers on a billing thread, so the list is handed to the UI thread
                // before any server requests start.
                activity.runOnUiThread(()->{
                    handlePurchases(list);
                });
            }
        });
    }

    private void handlePurchases(List<Purchase> list) {
        for (Purchase purchase : list) {
            AccountIdentifiers obfuscatedIds = purchase.getAccountIdentifiers();
            String accountId = "";
            String label = "";
            String currencyCode = "";
            double price = 0;
            if (obfuscatedIds != null) {
                accountId = obfuscatedIds.getObfuscatedAccountId();
                // For example, "gem_1.990000_USD" splits into "gem", "1.990000" and "USD", giving
                // label "gem", price 1.99 and currency "USD".
                String[] split = TextUtils.split(obfuscatedIds.getObfuscatedProfileId(), "_");
                // With fewer than three parts the label, price and currency keep their empty and
                // zero defaults.
                if (split.length >= 3) {
                    label = split[0];
                    try {
                        String priceStr = split[1];
                        price = Double.parseDouble(priceStr);
                    } catch (Exception e) {
                        Log.e("CacheOrderHandler", "解析价格失败");
                        e.printStackTrace();
                    }
                    currencyCode = split[2];
                }
            }
            List<String> purchaseProduct = purchase.getProducts();
            // Only the first product id is used; a purchase with no products gets "unknow".
            String productId = purchaseProduct.size() > 0 ? purchaseProduct.get(0) : "unknow";
            if (!TextUtils.isEmpty(accountId)) {
                final double nPrice = price;
                final String nCurrencyCode = currencyCode;
                final String nAccountId = accountId;
                final String nLabel = label;
                ResultCallback<PayResult> payCallbackSrc = new ReplenishOrderCallback(this,nPrice,nCurrencyCode,nAccountId,nLabel,purchase);
                // Assumes a user is signed in, because the session id is read from
                // GameSdkState.currentUser without a null check.
                String sessionId = GameSdkState.currentUser.getSessionId();
                // The server result passes through PayCallback, then PayCallbackAdapter, and ends
                // in ReplenishOrderCallback.
                PayCallback payCallback = new PayCallback(new PayCallbackAdapter(payCallbackSrc));
                String orderId = purchase.getOrderId();
                String purchaseToken = purchase.getPurchaseToken();
                ApiClient.getInstance().api.requestVerifyGoogle(sessionId,orderId,nAccountId,productId,purchaseToken).execute(payCallback);
            } else {
                String orderId = purchase.getOrderId();
                String purchaseToken = purchase.getPurchaseToken();
                String productId1 = productId;
                String sessionId = GameSdkState.currentUser.getSessionId();
                ForwardingCallback consumeCallback = new ForwardingCallback();
                // Without an account id the purchase cannot be matched to a player, so it is only
                // sent to the consume request.
                ApiClient.getInstance().api.requestConsumeGoogle(sessionId,orderId,productId1,purchaseToken).execute(new StringCallback(consumeCallback));
            }
        }
    }
}
