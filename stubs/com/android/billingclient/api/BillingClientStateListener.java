/*
 * Stand-in for Google Play Billing's BillingClientStateListener: receives the connection result.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {

    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
