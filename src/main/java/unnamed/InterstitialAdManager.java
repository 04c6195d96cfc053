/*
 * Keeps at most one preloaded interstitial, whose unit id comes from the app info, and shows it on
 * request. loadAd stores the ad when it arrives and clears the field on failure. showAd records
 * the caller's callback and attaches full-screen handlers, then shows the ad if one is loaded.
 * When no ad is loaded it reports a show failure at once. A dismissal or failed show triggers a
 * new load, and a successful show clears the stored ad so it is never shown twice.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.obnonor.videolibrary.application.MyApp;

import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;
import timber.log.Timber;

/**
 * Loads interstitial ads and shows them through a single shared instance.
 */
public final class InterstitialAdManager {
    /**
     * Null until getOrCreateInstance first runs or setInstance is called.
     */
    public static InterstitialAdManager instance;
    
    /**
     * The ad ready to show. It is null before the first load finishes, after a failed load, and
     * once an ad has been shown.
     */
    public InterstitialAd interstitialAd;
    /**
     * The handlers read this field at the moment they fire, not when they were attached. So a
     * later showAd call redirects the dismissal or failure notice of an ad already on screen to
     * the newer callback.
     */
    public AdShowCallback callback;

    public static final InstanceProvider Companion = new InstanceProvider(null);

    public interface AdShowCallback {
        void onDismissed();
        void onShowFailed();
    }

    public static final class InstanceProvider {
        public InstanceProvider(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The first call creates and stores the manager, and later calls return that same object.
         */
        public final InterstitialAdManager getOrCreateInstance() {
            InterstitialAdManager instance = InterstitialAdManager.getInstance();
            if (instance == null) {
                instance = new InterstitialAdManager();
                InterstitialAdManager.setInstance(instance);
            }
            return instance;
        }

        public InstanceProvider() {
        }
    }

    public final void loadAd(Context context) {

        AdRequest adRequest = new AdRequest.Builder().build();

        String adUnitId = MyApp.Companion.getMyAppInfo().getInterstitialUnitId();
        // A null unit id throws NullPointerException before any request is made.
        Objects.requireNonNull(adUnitId);

        InterstitialAd.load(context, adUnitId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Timber.i("onAdFailedToLoad");
                        // Clearing the field sends the next showAd down the not-loaded path, which
                        // reports onShowFailed.
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        onInterstitialLoaded(ad);
                    }

                    public void onInterstitialLoaded(InterstitialAd interstitialAd) {
                        Timber.i("onAdLoaded");
                        // A completed load replaces any ad already held.
                        InterstitialAdManager.this.interstitialAd = interstitialAd;
                    }
                });
    }

    public final void reloadAd(Context context) {
        // Every reload goes through here, so each dismissal or failure starts a full new load
        // request.
        loadAd(context);
    }

    public final void showAd(Context context, AdShowCallback callback) {
        // The callback is stored first so that the not-loaded branch below also reports to it.
        this.callback = callback;

        InterstitialAd ad = interstitialAd;
        if (ad != null) {
            // Each showAd replaces the full-screen callback on the current ad. The handlers keep
            // the context of this call for their reload.
            ad.setFullScreenContentCallback(new FullScreenContentCallback() {

                @Override
                public void onAdDismissedFullScreenContent() {
                    Timber.d("The ad was dismissed.");
                    // The finally block makes sure a reload starts even if the app's onDismissed
                    // throws.
                    try {
                        InterstitialAdManager.AdShowCallback latestCallback = InterstitialAdManager.this.callback;
                        if (latestCallback != null) {
                            latestCallback.onDismissed();
                        }
                    } finally {
                        reloadAd(context);
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    Timber.d("The ad failed to show.");
                    // As with dismissal, the reload runs even if onShowFailed throws.
                    try {
                        InterstitialAdManager.AdShowCallback latestCallback = InterstitialAdManager.this.callback;
                        if (latestCallback != null) {
                            latestCallback.onShowFailed();
                        }
                    } finally {
                        reloadAd(context);
                    }
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    Timber.d("The ad was shown.");
                    // Clearing the ad once it shows means a second showAd before the reload
                    // finishes takes the failure path and does not reuse it.
                    InterstitialAdManager.this.interstitialAd = null;
                }
            });
        }

        InterstitialAd shownAd = interstitialAd;
        if (shownAd != null) {
            // The context is cast to Activity for show, so passing a non-Activity context throws
            // here.
            shownAd.show((Activity) context);
        } else {
            // With no ad loaded, onShowFailed fires at once and a load starts. For example,
            // calling showAd right after a failed load gives onShowFailed, then a new loadAd.
            try {
                InterstitialAdManager.AdShowCallback latestCallback = InterstitialAdManager.this.callback;
                if (latestCallback != null) {
                    latestCallback.onShowFailed();
                }
            } finally {
                reloadAd(context);
            }
        }
    }

    public static final InterstitialAdManager getInstance() {
        return instance;
    }

    public static final void setInstance(InterstitialAdManager interstitialAdManager) {
        instance = interstitialAdManager;
    }

    /**
     * These static helpers read or write a given manager's fields directly.
     */
    public static final void setInterstitialAd(InterstitialAdManager manager, InterstitialAd ad) {
        manager.interstitialAd = ad;
    }

    public static final AdShowCallback getCallback(InterstitialAdManager manager) {
        return manager.callback;
    }
}
