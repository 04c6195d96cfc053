package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.obnonor.videolibrary.application.MyApp;

import timber.log.Timber;

/**
 * Loads rewarded ads and shows them through a single shared instance, like InterstitialAdManager.
 */
public final class RewardedAdManager {

    private static RewardedAdManager instance;

    /**
     * Holds the loaded ad until it is shown; null means nothing is ready to show.
     */
    public RewardedAd rewardedAd;

    /**
     * Lazily created on first use. All callers share this one instance and its loaded ad.
     */
    public static RewardedAdManager getInstance() {
        if (instance == null) {
            instance = new RewardedAdManager();
        }
        return instance;
    }

    public void load(Context context) {
        AdRequest adRequest = new AdRequest.Builder().build();
        String adUnitId = MyApp.Companion.getMyAppInfo().getRewardedInterstitialUnitId();
        RewardedAd.load(context, adUnitId, adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Timber.i("onRewardedAdFailedToLoad: %s", loadAdError.getMessage());
                // A failed load also drops any earlier ad, so the next show reports NoAdResult and
                // loads again.
                rewardedAd = null;
            }

            @Override
            public void onAdLoaded(RewardedAd ad) {
                Timber.i("onRewardedAdLoaded");
                rewardedAd = ad;
            }
        });
    }

    /**
     * Shows the ready ad and reports when it closes: an AdResult when the reward was earned, a
     * NoAdResult otherwise or when no ad was loaded. A new ad is loaded for the next call.
     */
    public void showRewarded(Activity activity, AdLoader.Callback callback) {
        RewardedAd ad = rewardedAd;
        if (ad == null) {
            // Without a ready ad the callback runs at once, before a new load starts.
            callback.onResult(new NoAdResult());
            load(activity);
            return;
        }
        // Cleared on show so the same ad is never shown twice.
        rewardedAd = null;
        // An array, so the reward lambda can set it. The result is decided only when the ad
        // closes.
        boolean[] earned = {false};
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                callback.onResult(earned[0] ? new AdResult() : new NoAdResult());
                // Each show, ended or failed, starts the load for the next call.
                load(activity);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // A failed show never counts as a reward.
                callback.onResult(new NoAdResult());
                load(activity);
            }
        });
        ad.show(activity, rewardItem -> earned[0] = true);
    }
}
