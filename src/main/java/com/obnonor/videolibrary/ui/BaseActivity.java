package com.obnonor.videolibrary.ui;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.obnonor.videolibrary.ads.AdsFragment;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import unnamed.AcknowledgeParams;
import unnamed.AppLogger;
import unnamed.BillingConnection;
import unnamed.BillingSetupListener;
import unnamed.ConsentError;
import unnamed.ConsentInfo;
import unnamed.ConsentPlatform;
import unnamed.ConsentRequestParams;
import unnamed.ConsumeRequest;
import unnamed.NoAdsStatus;
import unnamed.PreferenceStore;
import unnamed.ProductInfo;
import unnamed.ProductQuery;
import unnamed.PurchaseFlowParams;
import unnamed.PurchaseHistoryQuery;
import unnamed.PurchaseUpdateListener;
import unnamed.PurchaseVerifier;
import unnamed.RemoveAdsMenuOwner;
import unnamed.StringResources;

/**
 * Shared activity logic for ad consent and the one-time no-ads purchase.
 */
public abstract class BaseActivity extends AppCompatActivity implements PurchaseUpdateListener, RemoveAdsMenuOwner {

    public BillingConnection billingClient;

    public ConsentInfo consentInformation;

    public abstract AdsFragment getAdsFragment();

    public abstract String getKeyMaterial();

    public abstract void initializeAds();

    public abstract void setAdsRemoved(boolean adsRemoved);

    public abstract void showConsentForm();

    public ProductInfo skuDetails;

    public void initConsent() {
        ConsentRequestParams params = new ConsentRequestParams.Builder().build();
        consentInformation = ConsentPlatform.getConsentInformation(this);
        // The update is asynchronous; the form is loaded only after it succeeds.
        consentInformation.requestConsentInfoUpdate(this, params, () -> loadConsentForm(), error -> logConsentUpdate(error));
        // Checked right away so ads can start from consent stored earlier, before the update
        // returns.
        if (consentInformation.canRequestAds()) {
            initializeAds();
        }
    }

    // Swaps the case of every ASCII letter in the key material.
    public String getKeyWithSwappedCase() {
        // Uses the platform default charset; only ASCII letters are changed, other bytes pass
        // through.
        byte[] bytes = getKeyMaterial().getBytes();
        for (int i = 0; i < bytes.length; i++) {
            int value = bytes[i];
            if (value >= 'A' && value <= 'Z') {
                bytes[i] = (byte) (value + 32);
            } else if (value >= 'a' && value <= 'z') {
                bytes[i] = (byte) (value - 32);
            }
        }
        return new String(bytes);
    }

    public final void handlePurchase(Purchase purchase) {
        // Only purchases whose state is 1 are processed; anything else is logged and dropped.
        if (1 != purchase.c()) {
            AppLogger.debug("Empty purchase list.");
            return;
        }
        if (!verifyPurchaseSignature(purchase)) {
            AppLogger.error("Invalid signature on purchase. Check to make sure your public key is correct.");
            return;
        }
        // The set starts empty and nothing is added, so every product counts as non-consumable.
        HashSet consumableProducts = new HashSet();
        Iterator it = purchase.b().iterator();
        boolean consumable = false;
        while (it.hasNext()) {
            // Consumable becomes true on a known consumable product and is reset if a
            // non-consumable follows it.
            if (consumableProducts.contains((String) it.next())) {
                consumable = true;
            } else if (consumable) {
                AppLogger.error("Purchase cannot contain a mixture of consumableand non-consumable items: " + purchase.b().toString());
                consumable = false;
                break;
            }
        }
        if (consumable) {
            AppLogger.debug("handleConsumablePurchasesAsync foreach it is $purchase");
            ConsumeRequest consumeRequest = ConsumeRequest.newBuilder().setPurchaseToken(purchase.d()).build();
            BillingConnection connection = this.billingClient;
            if (connection != null) {
                connection.consumeAsync(consumeRequest, (result, token) -> onPurchaseFinished(result, token));
            }
            return;
        }
        // Already acknowledged purchases need no further call.
        if (purchase.f()) {
            return;
        }
        AcknowledgeParams acknowledgeParams = AcknowledgeParams.newBuilder().setPurchaseToken(purchase.d()).build();
        this.billingClient.acknowledgePurchase(acknowledgeParams, result -> onNoAdsPurchaseResult(purchase, result));
    }

    public boolean isConsentRequired() {
        return consentInformation.getPrivacyOptionsRequirementStatus() == ConsentInfo.PrivacyOptionsStatus.REQUIRED;
    }

    public final boolean verifyPurchaseSignature(Purchase purchase) {
        return PurchaseVerifier.verifyPurchase(getKeyWithSwappedCase(), purchase.a(), purchase.e());
    }

    public final boolean verifyRecordSignature(PurchaseHistoryRecord purchase) {
        return PurchaseVerifier.verifyPurchase(getKeyWithSwappedCase(), purchase.a(), purchase.d());
    }

    public final void onConsentInfoUpdated(ConsentError formError) {
        if (formError != null) {
            AppLogger.debug("CONSENT %s: %s", formError.getErrorCode(), formError.getMessage());
        }
        // When privacy options are required the form is shown instead of starting ads.
        if (isConsentRequired()) {
            showConsentForm();
            return;
        }
        if (consentInformation.canRequestAds()) {
            initializeAds();
        }
    }

    @Override
    public void finish() {
        // Finishing also removes the task from recents.
        super.finishAndRemoveTask();
    }

    public final void loadConsentForm() {
        ConsentPlatform.loadAndShowConsentFormIfRequired(this, error -> onConsentInfoUpdated(error));
    }

    public static void logConsentError(ConsentError formError) {
        if (formError != null) {
            AppLogger.error("CONSENT %s", formError.getMessage());
        }
    }

    public static void logConsentUpdate(ConsentError consentError) {
        AppLogger.debug("CONSENT %s: %s", consentError.getErrorCode(), consentError.getMessage());
    }

    public final void onPurchaseFinished(BillingResult consumedBillingResult, String consumedPurchaseToken) {
        if (consumedBillingResult.getResponseCode() == 0) {
            AppLogger.debug("Purchase successful.");
            // The purchase token is compared with the product id, so the no-ads branch runs only
            // if they match.
            if ("sku_no_ads".equals(consumedPurchaseToken)) {
                Toast.makeText(this, getResources().getText(StringResources.purchase_done), 1).show();
                setAdsRemoved(true);
                return;
            }
            return;
        }
        AppLogger.warn(consumedBillingResult.getDebugMessage());
    }

    public final void onNoAdsPurchaseResult(Purchase purchase, BillingResult billingResult) {
        // Ads are removed only for a successful acknowledge of a purchase containing the no-ads
        // product.
        if (billingResult.getResponseCode() != 0 || !purchase.b().contains("sku_no_ads")) {
            return;
        }
        AppLogger.debug("Item purchased successfully!!");
        setAdsRemoved(true);
    }

    public final void onSkuDetailsResult(BillingResult billingResult, List list) {
        if (billingResult.getResponseCode() != 0 || list.isEmpty()) {
            AppLogger.info(billingResult.getDebugMessage());
            return;
        }
        AppLogger.info("skuDetailsList : ${skuDetailsList}");
        Iterator it = list.iterator();
        while (it.hasNext()) {
            ProductInfo productInfo = (ProductInfo) it.next();
            if ("sku_no_ads".equals(productInfo.getProductId())) {
                // Only the first matching no-ads product is kept; launchPurchaseFlow waits on it.
                this.skuDetails = productInfo;
                return;
            }
        }
    }

    public final void onPurchaseHistoryResult(BillingResult billingResult, List list) {
        AppLogger.info("billingResult responseCode : ${billingResult.responseCode}");
        if (billingResult.getResponseCode() != 0 || list == null) {
            FirebaseCrashlytics.getInstance().log("Error querying purchases flow.");
            return;
        }
        Iterator it = list.iterator();
        while (it.hasNext()) {
            PurchaseHistoryRecord purchaseHistoryRecord = (PurchaseHistoryRecord) it.next();
            // One record with a bad signature stops the loop, so later records are not checked.
            if (!verifyRecordSignature(purchaseHistoryRecord)) {
                AppLogger.error("Invalid signature on purchase. Check to make sure your public key is correct.");
                return;
            } else if (purchaseHistoryRecord.b().contains("sku_no_ads")) {
                AppLogger.debug("Item already owned!!");
                setAdsRemoved(true);
                return;
            }
        }
    }

    public void openUrl(String strUrl) {
        Uri uri = Uri.parse(strUrl);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NotificationManager notificationManager = (NotificationManager) getSystemService("notification");
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing the saved state means no view state is restored on recreation.
        outState.clear();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A stored purchase skips billing setup entirely and hides the menu entry.
        boolean purchased = NoAdsStatus.isPurchased(this);
        updateMenuItemVisibility(purchased);
        if (purchased) {
            return;
        }
        setupBillingClient();
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List list) {
        AppLogger.info("billingResult responseCode : ${billingResult.responseCode}");
        if (billingResult.getResponseCode() == 0 && list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                handlePurchase((Purchase) it.next());
            }
            return;
        }
        // Code 7 means the item is already owned, so ads are removed the same way as after a
        // purchase.
        if (7 == billingResult.getResponseCode()) {
            AppLogger.debug("Item already owned!!");
            setAdsRemoved(true);
        } else if (1 == billingResult.getResponseCode()) {
            AppLogger.debug("User cancelled flow!!");
        } else if (5 == billingResult.getResponseCode()) {
            AppLogger.error("onPurchasesUpdated: Developer error means that Google Play does not recognize the configuration. If you are just getting started, make sure you have configured the application correctly in the Google Play Console. The SKU product ID must match and the APK you are using must be signed with release keys.");
        } else {
            FirebaseCrashlytics.getInstance().log("Error launching purchase flow.");
        }
    }

    public void setNoAdsPurchased(boolean isPurchased) {
        if (isPurchased) {
            SharedPreferences preferences = PreferenceStore.getDefaultSharedPreferences(getBaseContext());
            SharedPreferences.Editor editor = preferences.edit();
            // The flag is persisted so later starts skip billing.
            editor.putBoolean("PURCHASED_NO_ADS", true);
            editor.apply();
            updateMenuItemVisibility(true);
            invalidateOptionsMenu();
            AdsFragment adsFragment = getAdsFragment();
            if (adsFragment != null) {
                adsFragment.hideAdView();
                return;
            }
            return;
        }
        updateMenuItemVisibility(false);
    }

    public void launchPurchaseFlow() {
        BillingResult launchResult;
        // Without product details the flow cannot launch, so the user is only logged at.
        if (this.skuDetails != null) {
            List productParamsList = Collections.singletonList(PurchaseFlowParams.ProductParams.newBuilder().setProductDetails(this.skuDetails).build());
            PurchaseFlowParams flowParams = PurchaseFlowParams.newBuilder().setProductParamsList(productParamsList).build();
            BillingConnection connection = this.billingClient;
            if (connection != null && (launchResult = connection.launchBillingFlow(this, flowParams)) != null) {
                AppLogger.debug(launchResult.getDebugMessage());
                return;
            }
            return;
        }
        AppLogger.debug("Waiting please");
    }

    public final void querySkuDetails() {
        List productList = Collections.singletonList(ProductQuery.Product.newBuilder().setProductId("sku_no_ads").setProductType("inapp").build());
        ProductQuery productQuery = ProductQuery.newBuilder().setProductList(productList).build();
        this.billingClient.queryProductDetailsAsync(productQuery, (result, details) -> onSkuDetailsResult(result, details));
    }

    public final void queryPurchases() {
        BillingConnection connection = this.billingClient;
        if (connection != null) {
            PurchaseHistoryQuery historyQuery = PurchaseHistoryQuery.newBuilder().setProductType("inapp").build();
            connection.queryPurchaseHistoryAsync(historyQuery, (result, records) -> onPurchaseHistoryResult(result, records));
        }
    }

    public final void setupBillingClient() {
        // The listener is this activity, so purchase updates arrive in onPurchasesUpdated.
        this.billingClient = BillingConnection.newBuilder(this).setListener(this).enablePendingPurchases().build();
        startBillingConnection();
    }

    public void showPrivacyOptions() {
        ConsentPlatform.showPrivacyOptionsForm(this, error -> logConsentError(error));
    }

    public final void startBillingConnection() {
        BillingConnection connection = this.billingClient;
        if (connection != null) {
            connection.startConnection(new BillingSetupListener() {
                @Override
                public void onSetupFinished(BillingResult billingResult) {
                    // Product details and history are queried only after a successful connection.
                    if (billingResult.getResponseCode() != 0) {
                        return;
                    }
                    AppLogger.info("Setup Billing Done");
                    BaseActivity.this.querySkuDetails();
                    BaseActivity.this.queryPurchases();
                }

                @Override
                public void onServiceDisconnected() {
                    // A lost connection hides the remove-ads entry, the same as when purchased.
                    BaseActivity.this.updateMenuItemVisibility(true);
                }
            });
        }
    }

    // Hides the remove-ads menu entry once ads are removed.
    public final void updateMenuItemVisibility(boolean purchased) {
        // Errors from a missing menu or item are logged rather than thrown.
        try {
            getMenuView().getMenu().findItem(getRemoveAdsItemId()).setVisible(!purchased);
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }
}
