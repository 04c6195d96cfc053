// Stand-in for Google Play Billing (com.android.billingclient:billing 6.x, not served by any
// registry here). This file: ProductDetailsResponseListener.
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
