// Stand-in for Google Play Billing (com.android.billingclient:billing 6.x, not served by any
// registry here). This file: AcknowledgePurchaseResponseListener.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
