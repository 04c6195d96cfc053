// Stand-in for Google Play Billing (com.android.billingclient:billing 6.x, not served by any
// registry here). This file: BillingClientStateListener.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
