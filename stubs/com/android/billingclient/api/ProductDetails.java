/*
 * Stand-in for Google Play Billing's ProductDetails: a product a test gave the billing stand-in
 * (BillingClient.testAddProduct), with its one-time offer price.
 */
package com.android.billingclient.api;

public final class ProductDetails {

    private final String productId;
    private final String title;
    private final String productType;
    private final OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails;

    ProductDetails(String productId, String title, String productType, OneTimePurchaseOfferDetails offer) {
        this.productId = productId;
        this.title = title;
        this.productType = productType;
        this.oneTimePurchaseOfferDetails = offer;
    }

    public String getProductId() {
        return productId;
    }

    public String getTitle() {
        return title;
    }

    public String getProductType() {
        return productType;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return oneTimePurchaseOfferDetails;
    }

    /**
     * This has no getFormattedPrice, which Play Billing's offer details also provide.
     */
    public static final class OneTimePurchaseOfferDetails {
        private final long priceAmountMicros;
        private final String priceCurrencyCode;

        OneTimePurchaseOfferDetails(long priceAmountMicros, String priceCurrencyCode) {
            this.priceAmountMicros = priceAmountMicros;
            this.priceCurrencyCode = priceCurrencyCode;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        public String getPriceCurrencyCode() {
            return priceCurrencyCode;
        }
    }
}
