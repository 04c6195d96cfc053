// Stand-in for Google Play Billing (com.android.billingclient:billing 6.x, not served by any
// registry here). This file: BillingClient, a store that lists every product asked for and where
// this account has bought nothing: connecting succeeds, the history is empty, and a purchase flow
// ends as cancelled by the user. Only a test may change the outcome of the next purchase flow,
// with setTestPurchaseResult. Every answer arrives on the main thread, as from the library.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    private static BillingResult nextPurchaseResult;
    private static List<Purchase> nextPurchases;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean connected;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * Test hook of this stand-in: what the next purchase flow reports to the PurchasesUpdatedListener
     * (instead of USER_CANCELED with no purchases). Used once.
     */
    public static synchronized void setTestPurchaseResult(BillingResult result, List<Purchase> purchases) {
        nextPurchaseResult = result;
        nextPurchases = purchases;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        connected = true;
        mainHandler.post(() -> stateListener.onBillingSetupFinished(result(0, "")));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        if (!connected) {
            mainHandler.post(() -> responseListener.onProductDetailsResponse(result(-1, "Service disconnected."), new ArrayList<>()));
            return;
        }
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            details.add(new ProductDetails(product.productId, product.productType));
        }
        mainHandler.post(() -> responseListener.onProductDetailsResponse(result(0, ""), details));
    }

    public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener responseListener) {
        if (!connected) {
            mainHandler.post(() -> responseListener.onPurchaseHistoryResponse(result(-1, "Service disconnected."), null));
            return;
        }
        mainHandler.post(() -> responseListener.onPurchaseHistoryResponse(result(0, ""), new ArrayList<>()));
    }

    /** Starts the flow (result OK); its outcome reaches the PurchasesUpdatedListener afterwards. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!connected) {
            return result(-1, "Service disconnected.");
        }
        BillingResult outcome;
        List<Purchase> purchases;
        synchronized (BillingClient.class) {
            outcome = nextPurchaseResult != null ? nextPurchaseResult : result(1, "User canceled.");
            purchases = nextPurchaseResult != null ? nextPurchases : null;
            nextPurchaseResult = null;
            nextPurchases = null;
        }
        List<Purchase> delivered = purchases == null ? null : Collections.unmodifiableList(new ArrayList<>(purchases));
        mainHandler.post(() -> listener.onPurchasesUpdated(outcome, delivered));
        return result(0, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        // The stub answers OK for any token, even before connecting; the library reports
        // SERVICE_DISCONNECTED when not connected.
        mainHandler.post(() -> responseListener.onAcknowledgePurchaseResponse(result(0, "")));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        // Likewise OK for any token and connection state, unlike the library.
        mainHandler.post(() -> responseListener.onConsumeResponse(result(0, ""), params.getPurchaseToken()));
    }

    private static BillingResult result(int responseCode, String debugMessage) {
        return BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(debugMessage).build();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing here; the library's build() throws IllegalArgumentException unless pending
         * purchases were enabled.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }
}
