package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.List;

public final class BannerManager {

    public static final BannerManager INSTANCE = new BannerManager();

    /**
     * True when any of the four banner flags is on in remote config.
     */
    public static final boolean isAnyBannerEnabled() {
        RemoteConfig remoteConfig = RemoteConfigFactory.get(ConfigKeys.INSTANCE);
        List bannerKeys = ListUtils.listOf((Object[]) new String[]{
                "ENABLE_BANNER_RODAPE",
                "ENABLE_BANNER_REWARDED",
                "ENABLE_BANNER_INTERSTITIAL",
                "ENABLE_SEGMENTED_BANNER_INTERSTITIAL"
        });
        if (bannerKeys != null && bannerKeys.isEmpty()) {
            return false;
        }
        Iterator it = bannerKeys.iterator();
        while (it.hasNext()) {
            if (remoteConfig.getBoolean((String) it.next())) {
                return true;
            }
        }
        return false;
    }

    public static final boolean isRodapeBannerEnabled() {
        return RemoteConfigFactory.get(ConfigKeys.INSTANCE).getBoolean("ENABLE_BANNER_RODAPE");
    }

    // Stores the next counter value and reports whether the counter wrapped back to zero.
    public static final boolean incrementAndCheckFrequency(SharedPreferences prefs, String key, long freq, long current) {
        // Example: with freq 3, stored values cycle 1, 2, 0, so every third call returns true. A
        // freq of 0 throws ArithmeticException.
        long next = (current + 1) % freq;
        // apply writes asynchronously; the return value does not wait for it.
        prefs.edit().putLong(key, next).apply();
        return next == 0;
    }

    public static final void showRewardedBanner(Activity activity, ProgressLiveData progressLiveData, SharedPreferences.Editor editor, BannerCallbacks.Callback callback) {
        // Records which banner type was shown before showing it.
        editor.putString("LAST_BANNER_SHOWN", "BANNER_REWARD").apply();
        BannerCallbacks.Companion.getInstance().showRewarded(activity, result -> onRewardedResult(progressLiveData, callback, result));
    }

    public static final void onRewardedResult(ProgressLiveData progressLiveData, BannerCallbacks.Callback callback, AdResult result) {
        // Progress is cleared before the caller's callback runs.
        progressLiveData.setValue(Boolean.FALSE);
        callback.onResult(result);
    }

    public static final void showInterstitialBanner(Context context, ProgressLiveData progressLiveData, SharedPreferences.Editor editor, BannerCallbacks.Callback callback) {
        editor.putString("LAST_BANNER_SHOWN", "BANNER_INTERSTITIAL").apply();
        InterstitialAdManager.Companion.getInstance().showAd(context, new InterstitialAdManager.AdShowCallback() {
            @Override
            public void onDismissed() {
                AppLogger.INSTANCE.i("Ad closed");
                progressLiveData.setValue(Boolean.FALSE);
                callback.onResult(new NoAdResult());
            }
            @Override
            public void onShowFailed() {
                AppLogger.INSTANCE.i("Ad failed");
                progressLiveData.setValue(Boolean.FALSE);
                callback.onResult(new NoAdResult());
            }
        });
    }

    /**
     * Sets progress to true, and every path clears it, either immediately or when the ad reports
     * back.
     */
    public static final void showBanner(Activity activity, ProgressLiveData progressLiveData, BannerCallbacks.Callback callback, String navBannerKey, boolean showRewarded, boolean showInterstitial) {
        Preconditions2.checkNotNullParameter(activity, "activityContext");
        Preconditions2.checkNotNullParameter(progressLiveData, "progressLiveData");
        Preconditions2.checkNotNullParameter(callback, "callback");
        Preconditions2.checkNotNullParameter(navBannerKey, "bannerKey");
        progressLiveData.setValue(true);
        if (NetworkChecker.isOffline(activity)) {
            progressLiveData.setValue(false);
            callback.onResult(new NetworkErrorResult());
            return;
        }
        RemoteConfig remoteConfig = RemoteConfigFactory.get(ConfigKeys.INSTANCE);

        boolean rewardedEnabled = showRewarded || remoteConfig.getBoolean("ENABLE_BANNER_REWARDED");
        // A rewarded flag also counts, so a rewarded-only config still reaches the frequency
        // check.
        boolean anyInterstitialEnabled = showInterstitial ||
                remoteConfig.getBoolean("ENABLE_BANNER_INTERSTITIAL") ||
                remoteConfig.getBoolean("ENABLE_SEGMENTED_BANNER_INTERSTITIAL") ||
                rewardedEnabled;

        if (!anyInterstitialEnabled) {
            progressLiveData.setValue(false);
            callback.onResult(new NoAdResult());
            return;
        }
        
        SharedPreferences prefs = PreferencesProvider.get(activity);
        SharedPreferences.Editor editor = prefs.edit();
        Preconditions2.checkNotNull(prefs);
        // The same key reads the stored counter from preferences and the frequency from remote
        // config.
        long currentCount = prefs.getLong(navBannerKey, 0L);
        long frequency = remoteConfig.getLong(navBannerKey);
        
        // The counter advances on every call that gets this far, whether or not an ad is shown.
        boolean shouldShow = incrementAndCheckFrequency(prefs, navBannerKey, frequency, currentCount);
        if (shouldShow) {
            // Rewarded takes priority over interstitial when both are enabled.
            if (rewardedEnabled) {
                Preconditions2.checkNotNull(editor);
                showRewardedBanner(activity, progressLiveData, editor, callback);
            } else {
                Preconditions2.checkNotNull(editor);
                showInterstitialBanner(activity, progressLiveData, editor, callback);
            }
        } else {
            progressLiveData.setValue(false);
            callback.onResult(new NoAdResult());
        }
    }

    /**
     * Bit 16 forces showRewarded to false and bit 32 forces showInterstitial to false; other bits
     * and the last argument are ignored.
     */
    public static void showBanner(Activity activity, ProgressLiveData progressLiveData, BannerCallbacks.Callback callback, String bannerKey, boolean showRewarded, boolean showInterstitial, int defaultsMask, Object unused) {
        if ((defaultsMask & 16) != 0) {
            showRewarded = false;
        }
        if ((defaultsMask & 32) != 0) {
            showInterstitial = false;
        }
        showBanner(activity, progressLiveData, callback, bannerKey, showRewarded, showInterstitial);
    }
}
