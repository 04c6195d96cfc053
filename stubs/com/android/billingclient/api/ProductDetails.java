// Stand-in for Google Play Billing (com.android.billingclient:billing 6.x, not served by any
// registry here). This file: ProductDetails (only the product id is held).
package com.android.billingclient.api;

public final class ProductDetails {
    private final String productId;
    /**
     * Unlike the library, no getProductType.
     */
    private final String productType;

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }

    public String getProductId() {
        return productId;
    }
}
