/*
 * Base activity that handles the remove-ads in-app purchase and ad consent for its subclasses. On
 * start, unless NoAdsStatus reports the purchase, it builds a Play Billing client. Once that
 * client connects, it looks up the sku_no_ads product for launchPurchaseFlow and scans the
 * purchase history for an earlier purchase. New purchases arrive through onPurchasesUpdated, are
 * signature-checked with a key derived from getKeyMaterial, and are then acknowledged or consumed,
 * with ownership reported through the subclass's setAdsRemoved. Consent runs separately:
 * initConsent updates consent information, shows a form when needed, and then either enables a
 * privacy options item or starts ads.
 */
package com.obnonor.videolibrary.ui;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.obnonor.videolibrary.ads.AdsFragment;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import timber.log.Timber;
import unnamed.NoAdsStatus;
import unnamed.PurchaseVerifier;
import unnamed.RemoveAdsMenuOwner;
import unnamed.StringResources;

/**
 * Because this activity is also the billing client's purchase listener, Play purchase results
 * reach onPurchasesUpdated.
 */
public abstract class BaseActivity extends AppCompatActivity implements PurchasesUpdatedListener, RemoveAdsMenuOwner {

    /**
     * Null until setupBillingClient runs from onStart, and never built when the purchase is
     * already recorded, which is why several callers check it before use.
     */
    public BillingClient billingClient;

    /**
     * Set by initConsent, and isConsentRequired and onConsentInfoUpdated throw if they run before
     * it is set.
     */
    public ConsentInformation consentInformation;

    public abstract AdsFragment getAdsFragment();

    /**
     * Key text whose ASCII letter case is inverted before it is passed to PurchaseVerifier.
     */
    public abstract String getKeyMaterial();

    public abstract void initializeAds();

    public abstract void setAdsRemoved(boolean adsRemoved);

    public abstract void enablePrivacyOptionsItem();

    /**
     * Product details for sku_no_ads, set by onSkuDetailsResult; launchPurchaseFlow cannot start a
     * purchase while this is null.
     */
    public ProductDetails skuDetails;

    public void initConsent() {
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        // The update reports back asynchronously: success goes to loadConsentForm, and a failure
        // is only logged.
        consentInformation.requestConsentInfoUpdate(this, params, () -> loadConsentForm(), error -> logConsentUpdate(error));
        // This check runs at once against the consent state already held, so ads can start before
        // the update finishes, and initializeAds may then run a second time from
        // onConsentInfoUpdated.
        if (consentInformation.canRequestAds()) {
            initializeAds();
        }
    }

    // Swaps the case of every ASCII letter in the key material.
    public String getKeyWithSwappedCase() {
        // The bytes use the platform default charset. Java bytes are signed, so any byte above
        // 127, such as part of a multi-byte character, is negative and left alone.
        byte[] bytes = getKeyMaterial().getBytes();
        for (int i = 0; i < bytes.length; i++) {
            int value = bytes[i];
            // Upper- and lower-case ASCII letters differ by exactly 32, so 'A' (65) becomes 'a'
            // (97) and 'q' (113) becomes 'Q' (81), while digits pass through; for example, "aB3"
            // gives "Ab3".
            if (value >= 'A' && value <= 'Z') {
                bytes[i] = (byte) (value + 32);
            } else if (value >= 'a' && value <= 'z') {
                bytes[i] = (byte) (value - 32);
            }
        }
        return new String(bytes);
    }

    public final void handlePurchase(Purchase purchase) {
        // State 1 is PURCHASED, so pending or unspecified purchases return without any action.
        if (1 != purchase.getPurchaseState()) {
            Timber.d("Empty purchase list.");
            return;
        }
        // A purchase whose signature fails is dropped without being acknowledged.
        if (!verifyPurchaseSignature(purchase)) {
            Timber.e("Invalid signature on purchase. Check to make sure your public key is correct.");
            return;
        }
        HashSet consumableProducts = new HashSet();
        Iterator it = purchase.getProducts().iterator();
        boolean consumable = false;
        while (it.hasNext()) {
            if (consumableProducts.contains((String) it.next())) {
                consumable = true;
            } else if (consumable) {
                Timber.e("Purchase cannot contain a mixture of consumableand non-consumable items: " + purchase.getProducts().toString());
                consumable = false;
                break;
            }
        }
        if (consumable) {
            Timber.d("handleConsumablePurchasesAsync foreach it is $purchase");
            ConsumeParams consumeRequest = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            BillingClient connection = this.billingClient;
            if (connection != null) {
                connection.consumeAsync(consumeRequest, (result, token) -> onPurchaseFinished(result, token));
            }
            return;
        }
        // Purchases that are already acknowledged return here without calling setAdsRemoved.
        if (purchase.isAcknowledged()) {
            return;
        }
        AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        // The callback removes ads only for an acknowledged purchase that includes sku_no_ads.
        this.billingClient.acknowledgePurchase(acknowledgeParams, result -> onNoAdsPurchaseResult(purchase, result));
    }

    /**
     * True only when the consent SDK reports that privacy options must be offered.
     */
    public boolean isConsentRequired() {
        return consentInformation.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }

    /**
     * Both verify methods pass the swapped-case key together with the purchase's original JSON and
     * signature, which is the data Play signs.
     */
    public final boolean verifyPurchaseSignature(Purchase purchase) {
        return PurchaseVerifier.verifyPurchase(getKeyWithSwappedCase(), purchase.getOriginalJson(), purchase.getSignature());
    }

    public final boolean verifyRecordSignature(PurchaseHistoryRecord purchase) {
        return PurchaseVerifier.verifyPurchase(getKeyWithSwappedCase(), purchase.getOriginalJson(), purchase.getSignature());
    }

    /**
     * A form error is logged but does not stop the flow. When privacy options are required, the
     * menu item is enabled and ads are not started from here, even if canRequestAds would allow
     * them.
     */
    public final void onConsentInfoUpdated(FormError formError) {
        if (formError != null) {
            Timber.d("CONSENT %s: %s", formError.getErrorCode(), formError.getMessage());
        }
        if (isConsentRequired()) {
            enablePrivacyOptionsItem();
            return;
        }
        if (consentInformation.canRequestAds()) {
            initializeAds();
        }
    }

    @Override
    public void finish() {
        // Finishes every activity in the task and also removes the task from the recent apps list,
        // for any subclass that calls finish().
        super.finishAndRemoveTask();
    }

    public final void loadConsentForm() {
        // The form is shown only when the consent SDK says one is needed, and the callback runs in
        // either case, with a null error on success.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(this, error -> onConsentInfoUpdated(error));
    }

    /**
     * Logs only when the privacy options form reports an error; a null argument means the form
     * closed normally.
     */
    public static void logConsentError(FormError formError) {
        if (formError != null) {
            Timber.e("CONSENT %s", formError.getMessage());
        }
    }

    public static void logConsentUpdate(FormError consentError) {
        Timber.d("CONSENT %s: %s", consentError.getErrorCode(), consentError.getMessage());
    }

    public final void onPurchaseFinished(BillingResult consumedBillingResult, String consumedPurchaseToken) {
        if (consumedBillingResult.getResponseCode() == 0) {
            Timber.d("Purchase successful.");
            if ("sku_no_ads".equals(consumedPurchaseToken)) {
                // The duration value 1 is Toast.LENGTH_LONG.
                Toast.makeText(this, getResources().getText(StringResources.purchase_done), 1).show();
                setAdsRemoved(true);
                return;
            }
            return;
        }
        // A non-OK consume result is only logged as a warning, and nothing is retried.
        Timber.w(consumedBillingResult.getDebugMessage());
    }

    public final void onNoAdsPurchaseResult(Purchase purchase, BillingResult billingResult) {
        // Ads are removed only when the acknowledgement returned OK (0) and the purchase includes
        // sku_no_ads, and any other outcome is silently ignored.
        if (billingResult.getResponseCode() != 0 || !purchase.getProducts().contains("sku_no_ads")) {
            return;
        }
        Timber.d("Item purchased successfully!!");
        setAdsRemoved(true);
    }

    public final void onSkuDetailsResult(BillingResult billingResult, List list) {
        // An error or an empty list leaves skuDetails unchanged, so a later launchPurchaseFlow
        // only logs.
        if (billingResult.getResponseCode() != 0 || list.isEmpty()) {
            Timber.i(billingResult.getDebugMessage());
            return;
        }
        Timber.i("skuDetailsList : ${skuDetailsList}");
        Iterator it = list.iterator();
        while (it.hasNext()) {
            ProductDetails productInfo = (ProductDetails) it.next();
            // Keeps the first sku_no_ads entry and ignores the rest.
            if ("sku_no_ads".equals(productInfo.getProductId())) {
                this.skuDetails = productInfo;
                return;
            }
        }
    }

    public final void onPurchaseHistoryResult(BillingResult billingResult, List list) {
        Timber.i("billingResult responseCode : ${billingResult.responseCode}");
        // A null list is treated like an error and is only logged to Crashlytics.
        if (billingResult.getResponseCode() != 0 || list == null) {
            FirebaseCrashlytics.getInstance().log("Error querying purchases flow.");
            return;
        }
        Iterator it = list.iterator();
        while (it.hasNext()) {
            PurchaseHistoryRecord purchaseHistoryRecord = (PurchaseHistoryRecord) it.next();
            // The scan stops at the first record with a bad signature, so later records are never
            // checked, and it also stops at the first record that contains sku_no_ads.
            if (!verifyRecordSignature(purchaseHistoryRecord)) {
                Timber.e("Invalid signature on purchase. Check to make sure your public key is correct.");
                return;
            } else if (purchaseHistoryRecord.getProducts().contains("sku_no_ads")) {
                Timber.d("Item already owned!!");
                setAdsRemoved(true);
                return;
            }
        }
    }

    public void openUrl(String strUrl) {
        Uri uri = Uri.parse(strUrl);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        // resolveActivity returns null when no installed app can open the URI, and skipping
        // startActivity then avoids an ActivityNotFoundException, so the request is silently
        // dropped.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every notification this app has posted, not only those from this activity.
        NotificationManager notificationManager = (NotificationManager) getSystemService("notification");
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing after super discards everything that was saved, including view and fragment
        // state, so a recreated activity starts as if new.
        outState.clear();
    }

    @Override
    public void onStart() {
        super.onStart();
        // When the purchase is already recorded, billing is skipped entirely and billingClient
        // stays null for this activity.
        boolean purchased = NoAdsStatus.isPurchased(this);
        updateMenuItemVisibility(purchased);
        if (purchased) {
            return;
        }
        setupBillingClient();
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List list) {
        Timber.i("billingResult responseCode : ${billingResult.responseCode}");
        // An OK result with a null list falls through to the Crashlytics branch below, because
        // none of the other codes match.
        if (billingResult.getResponseCode() == 0 && list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                handlePurchase((Purchase) it.next());
            }
            return;
        }
        // Code 7 is ITEM_ALREADY_OWNED, 1 is USER_CANCELED and 5 is DEVELOPER_ERROR; only code 7
        // changes any state.
        if (7 == billingResult.getResponseCode()) {
            Timber.d("Item already owned!!");
            setAdsRemoved(true);
        } else if (1 == billingResult.getResponseCode()) {
            Timber.d("User cancelled flow!!");
        } else if (5 == billingResult.getResponseCode()) {
            Timber.e("onPurchasesUpdated: Developer error means that Google Play does not recognize the configuration. If you are just getting started, make sure you have configured the application correctly in the Google Play Console. The SKU product ID must match and the APK you are using must be signed with release keys.");
        } else {
            FirebaseCrashlytics.getInstance().log("Error launching purchase flow.");
        }
    }

    public void setNoAdsPurchased(boolean isPurchased) {
        // On true, it stores PURCHASED_NO_ADS with apply, which updates the in-memory preferences
        // at once and writes them to disk in the background; it then hides the menu item, rebuilds
        // the options menu and hides any current ad view. On false, it only shows the menu item
        // again and leaves any stored true in place.
        if (isPurchased) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
            SharedPreferences.Editor editor = preferences.edit();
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
        // skuDetails comes from the product query that starts when billing connects, and until it
        // arrives a call here only logs.
        if (this.skuDetails != null) {
            List productParamsList = Collections.singletonList(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(this.skuDetails).build());
            BillingFlowParams flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productParamsList).build();
            BillingClient connection = this.billingClient;
            // The purchase outcome arrives later through onPurchasesUpdated, while the result
            // returned here is only logged.
            if (connection != null && (launchResult = connection.launchBillingFlow(this, flowParams)) != null) {
                Timber.d(launchResult.getDebugMessage());
                return;
            }
            return;
        }
        Timber.d("Waiting please");
    }

    public final void querySkuDetails() {
        // Asks only for sku_no_ads as a one-time in-app product. It is called from
        // onBillingSetupFinished, after billingClient has been built.
        List productList = Collections.singletonList(QueryProductDetailsParams.Product.newBuilder().setProductId("sku_no_ads").setProductType("inapp").build());
        QueryProductDetailsParams productQuery = QueryProductDetailsParams.newBuilder().setProductList(productList).build();
        this.billingClient.queryProductDetailsAsync(productQuery, (result, details) -> onSkuDetailsResult(result, details));
    }

    public final void queryPurchases() {
        BillingClient connection = this.billingClient;
        if (connection != null) {
            QueryPurchaseHistoryParams historyQuery = QueryPurchaseHistoryParams.newBuilder().setProductType("inapp").build();
            connection.queryPurchaseHistoryAsync(historyQuery, (result, records) -> onPurchaseHistoryResult(result, records));
        }
    }

    public final void setupBillingClient() {
        // Each onStart without a recorded purchase builds a new client, which replaces the one
        // held before, with this activity as its purchase listener.
        this.billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();
        startBillingConnection();
    }

    public void showPrivacyOptions() {
        UserMessagingPlatform.showPrivacyOptionsForm(this, error -> logConsentError(error));
    }

    public final void startBillingConnection() {
        BillingClient connection = this.billingClient;
        if (connection != null) {
            connection.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    // A failed setup returns without a retry, and skuDetails stays null.
                    if (billingResult.getResponseCode() != 0) {
                        return;
                    }
                    Timber.i("Setup Billing Done");
                    // Both queries run asynchronously, so their callbacks may arrive in either
                    // order.
                    BaseActivity.this.querySkuDetails();
                    BaseActivity.this.queryPurchases();
                }

                @Override
                public void onBillingServiceDisconnected() {
                    // Passing true hides the remove-ads menu item while the billing service is
                    // disconnected.
                    BaseActivity.this.updateMenuItemVisibility(true);
                }
            });
        }
    }

    // Hides the remove-ads menu entry once ads are removed.
    public final void updateMenuItemVisibility(boolean purchased) {
        // Any failure, such as a missing navigation view or menu item, is logged and ignored, so a
        // call made before the menu exists does not crash.
        try {
            getNavigationView().getMenu().findItem(getRemoveAdsItemId()).setVisible(!purchased);
        } catch (Exception e) {
            Timber.e(e);
        }
    }
}
