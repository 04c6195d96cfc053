/*
 * Each test builds MainActivity through start, which idles the main looper until the ads have
 * begun and then empties Robolectric's record of started activities. The test then uses the drawer
 * by menu item id, or sets MainViewModel's LiveData, and checks dialogs, toasts, started intents,
 * menu visibility and the default shared preferences. click and idleUntil idle the main looper so
 * that posted work has run before the assertions. Consent and billing answers are preset through
 * UserMessagingPlatform and BillingClient before the action that reads them.
 */
package com.obnonor.videocompress.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.android.ump.UserMessagingPlatform;
import com.obnonor.videocompress.R;
import com.obnonor.videolibrary.ads.AdsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import unnamed.InterstitialAdManager;
import unnamed.MainViewModel;

/**
 * The main window's jobs (drawer, purchase, consent, ads, the view model's dialogs), each run
 * from the started app the way a user or the task would trigger it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity start() {
        // setup() takes the activity through create, start, resume and visible in one call.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Ads start on a background coroutine; billing and consent answer on the main thread.
        idleUntil(() -> Boolean.TRUE.equals(viewModel(activity).getAdsInitialized().getValue())
                || activity.getAdsFragment().adView != null);
        // Drops what the start screen launched (the album list asks for the storage permission).
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        return activity;
    }

    private static void idleUntil(BooleanSupplier condition) {
        // At most 100 rounds of 20 ms, about two seconds. On timeout it returns without failing,
        // so callers assert the condition themselves.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Turns an interrupt into a test failure without a checked exception in the
                // signature.
                throw new AssertionError(e);
            }
        }
    }

    private static MainViewModel viewModel(MainActivity activity) {
        // Scoped to the activity as owner, so each call returns the same instance for that
        // activity.
        return new ViewModelProvider(activity).get(MainViewModel.class);
    }

    private static void click(MainActivity activity, int itemId) {
        // Runs the item's action as a tap in the drawer would; flag 0 asks for no special
        // behaviour.
        activity.getNavigationView().getMenu().performIdentifierAction(itemId, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String message(Dialog dialog) {
        // Reads the platform message view that the standard alert dialog layouts use for their
        // text.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void drawerShowsItsItemsWithPrivacyOptionsHidden() {
        MainActivity activity = start();
        // Menu.size counts hidden items too, so the privacy options item is among the 7.
        assertEquals(7, activity.getNavigationView().getMenu().size());
        assertTrue(activity.getNavigationView().getMenu().findItem(R.id.nav_remove_ads).isVisible());
        assertFalse(activity.getNavigationView().getMenu().findItem(R.id.nav_privacy_options).isVisible());
    }

    @Test
    public void aboutShowsTheInfoDialog() {
        MainActivity activity = start();
        click(activity, R.id.nav_about);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.about_atribution), message(dialog));
    }

    @Test
    public void shareSendsTheAppName() {
        MainActivity activity = start();
        click(activity, R.id.nav_share);
        // The drain in start leaves the share intent as the next started activity.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getString(R.string.app_name)));
    }

    @Test
    public void rateOpensTheStorePageAndStoresTheChoice() {
        MainActivity activity = start();
        click(activity, R.id.nav_rate);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The store page is addressed by the app's own package name.
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
        // The positive choice is also stored, under "dontshowagain".
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("dontshowagain", false));
    }

    @Test
    public void termsAndPolicyOpenOnlyWhenABrowserResolvesThem() {
        MainActivity activity = start();
        click(activity, R.id.nav_termos);
        // With no activity that resolves the link, nothing is started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, filter);
        click(activity, R.id.nav_termos);
        // Each item opens its own page once a browser is present.
        assertEquals("https://app-docs.example/terms.html", shadowOf(activity).getNextStartedActivity().getDataString());
        click(activity, R.id.nav_policy);
        assertEquals("https://app-docs.example/index.html", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void privacyOptionsShowAfterConsentWhereItIsRequired() {
        // Must come before start, because the consent check runs while the app starts.
        UserMessagingPlatform.setTestConsentRegion(RuntimeEnvironment.getApplication(), true);
        MainActivity activity = start();
        // The consent form shown during start is kept, so the privacy form can be told apart from
        // it later.
        AlertDialog consentForm = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(activity.getNavigationView().getMenu().findItem(R.id.nav_privacy_options).isVisible());
        consentForm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Accepting the form where consent is required makes the privacy options item visible.
        assertTrue(activity.getNavigationView().getMenu().findItem(R.id.nav_privacy_options).isVisible());

        click(activity, R.id.nav_privacy_options);
        AlertDialog privacyForm = ShadowAlertDialog.getLatestAlertDialog();
        // Reference inequality proves that a second form was opened, not the first one shown
        // again.
        assertTrue(privacyForm != consentForm && privacyForm.isShowing());
        assertEquals("Privacy options", shadowOf(privacyForm).getTitle().toString());
    }

    @Test
    public void adsStartWithTheBannerAndTheInterstitial() {
        MainActivity activity = start();
        AdsFragment ads = activity.getAdsFragment();
        // start may return as soon as the ads flag is set, before the banner view exists, so the
        // wait is repeated here.
        idleUntil(() -> ads.adView != null);
        assertNotNull(ads.adView);
        assertEquals(activity.getString(R.string.banner_ad_unit_id), ads.adView.getAdUnitId());
        assertNotNull(InterstitialAdManager.getInstance());
    }

    @Test
    public void purchaseAttemptStaysUnpaid() {
        MainActivity activity = start();
        // No test purchase result is preset here, and the item must stay visible with the
        // preference unset.
        click(activity, R.id.nav_remove_ads);
        assertTrue(activity.getNavigationView().getMenu().findItem(R.id.nav_remove_ads).isVisible());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("PURCHASED_NO_ADS", false));
    }

    @Test
    public void purchaseWithoutTheAppsSignatureStaysUnpaid() throws Exception {
        MainActivity activity = start();
        // A purchase whose JSON names sku_no_ads, paired with an arbitrary signature string.
        Purchase forged = new Purchase("{\"productId\":\"sku_no_ads\",\"purchaseState\":0,\"purchaseToken\":\"t\",\"acknowledged\":false}", "c2lnbmF0dXJl");
        // The preset result and purchase list are what the next purchase flow receives.
        com.android.billingclient.api.BillingClient.setTestPurchaseResult(
                BillingResult.newBuilder().setResponseCode(0).build(), Collections.singletonList(forged));
        click(activity, R.id.nav_remove_ads);
        assertTrue(activity.getNavigationView().getMenu().findItem(R.id.nav_remove_ads).isVisible());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("PURCHASED_NO_ADS", false));
    }

    @Test
    public void ownedPurchaseHidesTheItemAndTheBanner() {
        MainActivity activity = start();
        AdsFragment ads = activity.getAdsFragment();
        idleUntil(() -> ads.adView != null);
        // The store answers that this account already owns the no-ads product.
        com.android.billingclient.api.BillingClient.setTestPurchaseResult(
                BillingResult.newBuilder().setResponseCode(7).build(), null);
        click(activity, R.id.nav_remove_ads);
        shadowOf(Looper.getMainLooper()).idle();
        // Owning the product hides the menu item, hides the banner and stores "PURCHASED_NO_ADS".
        assertFalse(activity.getNavigationView().getMenu().findItem(R.id.nav_remove_ads).isVisible());
        assertEquals(View.GONE, ads.adView.getVisibility());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("PURCHASED_NO_ADS", false));
    }

    @Test
    public void viewModelDrivesTheLoadingDialog() {
        MainActivity activity = start();
        MainViewModel viewModel = viewModel(activity);
        // LiveData.setValue on the main thread notifies active observers at once, so the dialog
        // can be checked without idling the looper.
        viewModel.getMessage().setValue("Compressing video");
        viewModel.getLoading().setValue(true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        viewModel.getProgress().setValue(40);
        assertEquals(40, ((ProgressBar) dialog.findViewById(com.obnonor.videolibrary.R.id.loading_progress)).getProgress());
        assertEquals("Compressing video", ((TextView) dialog.findViewById(com.obnonor.videolibrary.R.id.loading_message)).getText().toString());
        // Clearing loading must dismiss the same dialog that was shown.
        viewModel.getLoading().setValue(false);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void viewModelShowsTheCommandWarning() {
        MainActivity activity = start();
        viewModel(activity).getCommandRunning().setValue(true);
        assertEquals(activity.getString(R.string.command_running), message(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void minimizeSaysWhyItCannotOrSendsTheTaskToTheBackground() {
        MainActivity activity = start();
        MainViewModel viewModel = viewModel(activity);
        viewModel.getLoading().setValue(true);
        Button minimize = ShadowDialog.getLatestDialog().findViewById(com.obnonor.videolibrary.R.id.loading_minimize);
        assertEquals("Minimize", minimize.getText().toString());
        // SDK_INT is lowered to 22 only for this one click and restored in finally, so the later
        // clicks and other tests see the real level.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        try {
            minimize.performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals("Device does not support this feature. Can't minimize.", ShadowToast.getTextOfLatestToast());
        // At the real level, with notification policy access not granted, the click shows a toast
        // asking for that access.
        minimize.performClick();
        assertEquals("You need to grant notification policy access.", ShadowToast.getTextOfLatestToast());
        // Neither refused click changes the state, which is still null.
        assertNull(viewModel.getState().getValue());
        shadowOf(activity.getSystemService(NotificationManager.class)).setNotificationPolicyAccessGranted(true);
        minimize.performClick();
        // With access granted, the click moves the task to the background state.
        assertEquals(MainViewModel.State.RunningInBackground, viewModel.getState().getValue());
    }
}
