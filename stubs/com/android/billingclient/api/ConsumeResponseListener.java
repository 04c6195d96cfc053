// Stand-in for Google Play Billing (com.android.billingclient:billing 6.x, not served by any
// registry here). This file: ConsumeResponseListener.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
