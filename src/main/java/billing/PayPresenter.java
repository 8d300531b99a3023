/*
 * Drives one in-app purchase through Google Play Billing and the game server. Once connected,
 * queryProducts looks up the order's product, and loadPriceInfo records its price and asks the
 * server for a trade order id. OrderCallback and PurchaseCallback then launch the store purchase,
 * and verifyPurchase has the server check the purchase token. The outcome reaches the game through
 * the shared GameSdkState.payCallback, which each path clears after one call. orderInfo and
 * billingHelper must be set before queryProducts runs, since it dereferences both.
 */
package billing;

import android.os.Handler;
import android.os.Looper;

import app.net.ApiClient;

import app.callback.ResultCallback;
import app.security.ErrorMessages;


import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.ixtania.gamesdk.GameSdkState;
import com.ixtania.gamesdk.entity.OrderInfo;
import com.ixtania.gamesdk.entity.PayResult;
import com.ixtania.gamesdk.entity.SDKError;

import java.util.ArrayList;

import app.presenter.ObjectPresenter;
import sdk.result.PayCallback;
import sdk.result.ResultHolder;

public final class PayPresenter extends ObjectPresenter {
    /**
     * Its billingClient runs the product query and its launchPurchase starts the store flow;
     * OrderCallback reaches it through this field.
     */
    public BillingManager billingHelper;
    /**
     * Set by ConnectCallback after a successful connection, so later connection successes skip the
     * product query.
     */
    public boolean connected;
    /**
     * currency and price are filled by loadPriceInfo and reported to the game only after
     * verification succeeds.
     */
    public String currency;
    public double price;
    /**
     * Supplies the product id, cp order id and ext data for the query and the order request.
     */
    public OrderInfo orderInfo;
    public ResultHolder payRequester = new ResultHolder();

    @Override
    public final void init() {
    }

    /**
     * Reports a failure to the game once and then drops the callback, so later errors for the same
     * payment stop at the null check.
     */
    public final void handleError(SDKError error) {
        if (GameSdkState.payCallback == null) {
            return;
        }
        // The game receives the code returned here, not the raw SDKError code.
        int errorCode = ErrorMessages.logAndGetCode(error);
        // Only the -114 error passes its message on to the game.
        String message = error.getCode() != -114 ? "" : error.getError();
        GameSdkState.payCallback.onFailure(errorCode, message);
        GameSdkState.payCallback = null;
    }

    public final void queryProducts() {
        ArrayList<String> productIds = new ArrayList<>();
        productIds.add(this.orderInfo.getProductId());
        this.orderInfo.getProductId();
        BillingManager billingManager = this.billingHelper;
        ProductDetailsResponseListener listener = (billingResult, detailsList) -> {
            // Response code 0 is the billing OK code; an OK reply with an empty list still counts
            // as a failed query.
            if (billingResult.getResponseCode() == 0 && detailsList.size() > 0) {
                ProductDetails details = detailsList.get(0);
                details.getTitle();
                // Posting to the main looper runs the follow-up on the main thread, whichever
                // thread delivers the listener.
                new Handler(Looper.getMainLooper()).post(() -> loadPriceInfo(details));
            } else {
                new Handler(Looper.getMainLooper()).post(() -> handleError(new SDKError(-113, "查询id" + orderInfo.getProductId() + "失败, responseCode: " + billingResult.getResponseCode() + ", message: " + billingResult.getDebugMessage())));
            }
        };
        ArrayList<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String productId : productIds) {
            // Each id is queried as a one-time in-app product.
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType("inapp").build());
        }
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(products).build();
        billingManager.billingClient.queryProductDetailsAsync(params, listener);
    }

    private void loadPriceInfo(ProductDetails product) {
        ProductDetails.OneTimePurchaseOfferDetails details = product.getOneTimePurchaseOfferDetails();
        // Without one-time offer details, the currency is empty and the price is 0.
        this.currency = details == null ? "" : details.getPriceCurrencyCode();
        // Micros are millionths of the currency unit, e.g. 4990000 becomes 4.99.
        this.price = details == null ? 0.0d : details.getPriceAmountMicros() / 1000000.0d;
        String sessionId = GameSdkState.currentUser.getSessionId();
        String cpOrderId = this.orderInfo.getCpOrderId();
        String title = product.getTitle();
        // The server gets the price as text from the same micros, e.g. 4990000 gives "4.99".
        String priceText = String.valueOf(product.getOneTimePurchaseOfferDetails().getPriceAmountMicros() / 1000000.0d);
        // The reply is parsed by sdk.result.OrderCallback and handed to this package's
        // OrderCallback, which launches the purchase.
        ApiClient.getInstance().api
                .requestPayTradeOrderId(sessionId, cpOrderId, title, this.currency, priceText, product.getProductId(), this.orderInfo.getExtData())
                .execute(new sdk.result.OrderCallback(new OrderCallback(this, product)));
    }

    /**
     * Sends the purchase's order id and token to the server for verification. retryCount counts
     * repeat attempts and starts at 0 from PurchaseCallback.
     */
    public final void verifyPurchase(final String tradeOrderId, final ProductDetails productDetails, final Purchase purchase, final int retryCount) {
        productDetails.getTitle();
        String sessionId = GameSdkState.currentUser.getSessionId();
        final String orderId = purchase.getOrderId();
        String productId = productDetails.getProductId();
        String purchaseToken = purchase.getPurchaseToken();
        ResultCallback verifyCallback = new ResultCallback() {
            @Override
            public final void onSuccess(Object result, Object... extras) {
                PayResult payResult = (PayResult) result;
                PayPresenter payPresenter = PayPresenter.this;
                // Amount and currency come from the product query, while environment and ext data
                // come from the server's PayResult.
                double amount = payPresenter.price;
                String currencyCode = payPresenter.currency;
                int environment = payResult.getEnvironment();
                String extData = payResult.getExtData();
                if (GameSdkState.payCallback != null) {
                    GameSdkState.payCallback.onSuccess(amount, currencyCode, tradeOrderId, orderId, environment, extData);
                    GameSdkState.payCallback = null;
                }
            }

            @Override
            public final void onError(SDKError error) {
                int code = error.getCode();
                // Retry the verification up to three times on these errors.
                if ((code == 10000 || code == -101) && retryCount < 3) {
                    PayPresenter.this.verifyPurchase(tradeOrderId, productDetails, purchase, retryCount + 1);
                } else if (error.getCode() == 11010) {
                    String message = error.getError();
                    if (GameSdkState.payCallback != null) {
                        GameSdkState.payCallback.onPending(message);
                        GameSdkState.payCallback = null;
                    }
                } else {
                    PayPresenter.this.handleError(error);
                }
            }

            @Override
            public final void onFinish() {
            }
        };
        // The reply reaches verifyCallback through the PayCallback wrapper, and its success result
        // is cast to PayResult above.
        ApiClient.getInstance().api
                .requestVerifyGoogle(sessionId, orderId, tradeOrderId, productId, purchaseToken)
                .execute(new PayCallback(verifyCallback));
    }
}
