/*
 * Stand-in for Google Play Billing's Purchase: a purchase that a test gave the billing stand-in.
 */
package com.android.billingclient.api;

import java.util.List;

/**
 * Play Billing's Purchase also reports purchase state and acknowledgement; this stub has neither.
 */
public final class Purchase {

    private final String orderId;
    private final String purchaseToken;
    private final List<String> products;
    private final AccountIdentifiers accountIdentifiers;

    Purchase(String orderId, String purchaseToken, List<String> products, AccountIdentifiers accountIdentifiers) {
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.products = products;
        this.accountIdentifiers = accountIdentifiers;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public List<String> getProducts() {
        return products;
    }

    /**
     * Null when the purchase was made without obfuscated ids.
     */
    public AccountIdentifiers getAccountIdentifiers() {
        return accountIdentifiers;
    }
}
