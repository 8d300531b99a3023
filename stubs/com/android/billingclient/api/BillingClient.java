/*
 * Stand-in for Google Play Billing's BillingClient: a plain stand-in, not a store. It connects OK,
 * knows no product, owns no purchase and answers every launched purchase as cancelled
 * (USER_CANCELED). Only a test's own call to the test hooks below can give it a product, a purchase
 * for the next launch or owned purchases. Every listener is called on the main thread.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BillingClient {

    /**
     * Only OK and USER_CANCELED exist here; Play Billing's BillingResponseCode has further codes
     * such as ITEM_ALREADY_OWNED and SERVICE_UNAVAILABLE.
     */
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;

        private BillingResponseCode() {
        }
    }

    /**
     * There is no SUBS type here, though Play Billing's ProductType defines one for subscriptions.
     */
    public static final class ProductType {
        public static final String INAPP = "inapp";

        private ProductType() {
        }
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        /**
         * This does nothing. Play Billing's build() throws unless pending purchases were enabled,
         * but this stub never checks.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }

    // State given by tests only; see the test hooks at the end of this class.
    private static final Map<String, ProductDetails> products = new LinkedHashMap<>();
    private static final List<Purchase> ownedPurchases = new ArrayList<>();
    private static String[] nextPurchase;

    private final PurchasesUpdatedListener purchasesListener;
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * This always succeeds and never calls onBillingServiceDisconnected, while a Play Billing
     * connection can fail or drop.
     */
    public void startConnection(BillingClientStateListener listener) {
        onMain(() -> {
            ready = true;
            listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
        });
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> found = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (QueryProductDetailsParams.Product product : params.productList) {
                ProductDetails details = products.get(product.productId);
                if (details != null && details.getProductType().equals(product.productType)) {
                    found.add(details);
                }
            }
        }
        onMain(() -> listener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), found));
    }

    /**
     * Answers through the purchases listener: with the purchase a test set for the next launch (it
     * carries the launched product and the launch's obfuscated ids), else as cancelled.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // No purchase screen is shown, and the call works from any thread. Play Billing must be
        // called on the UI thread and shows Play's purchase dialog.
        String[] purchase;
        synchronized (BillingClient.class) {
            purchase = nextPurchase;
            nextPurchase = null;
        }
        if (purchase == null) {
            onMain(() -> purchasesListener.onPurchasesUpdated(
                    new BillingResult(BillingResponseCode.USER_CANCELED, "User canceled"), null));
        } else {
            String productId = params.productDetailsParamsList.get(0).productDetails.getProductId();
            Purchase bought = new Purchase(purchase[0], purchase[1], Collections.singletonList(productId),
                    new AccountIdentifiers(params.obfuscatedAccountId, params.obfuscatedProfileId));
            onMain(() -> purchasesListener.onPurchasesUpdated(
                    new BillingResult(BillingResponseCode.OK, ""), Collections.singletonList(bought)));
        }
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> owned;
        synchronized (BillingClient.class) {
            owned = ProductType.INAPP.equals(params.productType) ? new ArrayList<>(ownedPurchases) : new ArrayList<>();
        }
        onMain(() -> listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), owned));
    }

    private static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    // ---- Test hooks: for tests only. No code outside a test may call these. ----

    /**
     * Test only: makes the store know a one-time ("inapp") product.
     */
    public static synchronized void testAddProduct(String productId, String title, long priceAmountMicros, String currencyCode) {
        products.put(productId, new ProductDetails(productId, title, ProductType.INAPP,
                new ProductDetails.OneTimePurchaseOfferDetails(priceAmountMicros, currencyCode)));
    }

    /**
     * Test only: the next launched purchase succeeds with this order id and purchase token. Used
     * once; later launches are cancelled again.
     */
    public static synchronized void testSetNextPurchase(String orderId, String purchaseToken) {
        nextPurchase = new String[]{orderId, purchaseToken};
    }

    /**
     * Test only: adds a purchase that queryPurchasesAsync reports as owned. A null account id gives
     * a purchase without account identifiers.
     */
    public static synchronized void testAddOwnedPurchase(String orderId, String purchaseToken, String productId,
                                                         String obfuscatedAccountId, String obfuscatedProfileId) {
        AccountIdentifiers ids = obfuscatedAccountId == null && obfuscatedProfileId == null
                ? null : new AccountIdentifiers(obfuscatedAccountId, obfuscatedProfileId);
        ownedPurchases.add(new Purchase(orderId, purchaseToken, Collections.singletonList(productId), ids));
    }

    /**
     * Test only: forgets every product and purchase the hooks above gave.
     */
    public static synchronized void testReset() {
        products.clear();
        ownedPurchases.clear();
        nextPurchase = null;
    }
}
