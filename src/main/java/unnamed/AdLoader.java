/*
 * Decides whether to show a rewarded or interstitial ad, using Firebase Remote Config flags and a
 * per-key counter kept in the default SharedPreferences, and reports the outcome through Callback.
 * load drives the flow. It raises progressLiveData and stops early when offline or when no ad type
 * is enabled. Otherwise it advances the counter for the given key and shows an ad only when the
 * counter wraps to zero. Each early exit lowers progressLiveData before calling the callback; when
 * an ad is shown, the ad managers' completion callbacks do that instead.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;
import androidx.preference.PreferenceManager;

import com.google.firebase.Firebase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigKt;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

public final class AdLoader {

    public static final AdLoader INSTANCE = new AdLoader();

    /**
     * Receives the outcome of load; it is always called, with a non-null result.
     */
    public interface Callback {
        void onResult(AdResult result);
    }

    /**
     * Returns true as soon as any of the four banner flags is on in Remote Config; the order only
     * affects how many flags are read.
     */
    public static final boolean isAnyBannerEnabled() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfigKt.getRemoteConfig(Firebase.INSTANCE);
        List bannerKeys = CollectionsKt.listOf(new String[]{
                "ENABLE_BANNER_RODAPE",
                "ENABLE_BANNER_REWARDED",
                "ENABLE_BANNER_INTERSTITIAL",
                "ENABLE_SEGMENTED_BANNER_INTERSTITIAL"
        });
        // The list is built from four literals, so it is never empty here and the loop decides the
        // result.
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
        return FirebaseRemoteConfigKt.getRemoteConfig(Firebase.INSTANCE).getBoolean("ENABLE_BANNER_RODAPE");
    }

    // Stores the next counter value and reports whether the counter wrapped back to zero.
    public static final boolean incrementAndCheckFrequency(SharedPreferences prefs, String key, long freq, long current) {
        // Example: with freq 3, stored values cycle 1, 2, 0, so every third call returns true. A
        // freq of 0 (a key without a value) counts on and never returns true.
        long next = freq != 0 ? (current + 1) % freq : current + 1;
        prefs.edit().putLong(key, next).apply();
        return next == 0;
    }

    /**
     * Records the rewarded type under LAST_BANNER_SHOWN before showing. Progress is cleared and
     * the callback called only when RewardedAdManager reports back, through onRewardedResult.
     */
    public static final void showRewardedBanner(Activity activity, MutableLiveData<Boolean> progressLiveData, SharedPreferences.Editor editor, Callback callback) {
        editor.putString("LAST_BANNER_SHOWN", "BANNER_REWARD").apply();
        RewardedAdManager.getInstance().showRewarded(activity, result -> onRewardedResult(progressLiveData, callback, result));
    }

    /**
     * Shared completion for rewarded ads: hides the progress indicator, then forwards the
     * manager's result unchanged.
     */
    public static final void onRewardedResult(MutableLiveData<Boolean> progressLiveData, Callback callback, AdResult result) {
        progressLiveData.setValue(Boolean.FALSE);
        callback.onResult(result);
    }

    /**
     * Dismissal and a failed show end the same way, with progress off and a NoAdResult, so the
     * caller cannot tell them apart from the result.
     */
    public static final void showInterstitialBanner(Context context, MutableLiveData<Boolean> progressLiveData, SharedPreferences.Editor editor, Callback callback) {
        editor.putString("LAST_BANNER_SHOWN", "BANNER_INTERSTITIAL").apply();
        InterstitialAdManager.Companion.getOrCreateInstance().showAd(context, new InterstitialAdManager.AdShowCallback() {
            @Override
            public void onDismissed() {
                Timber.i("Ad closed");
                progressLiveData.setValue(Boolean.FALSE);
                callback.onResult(new NoAdResult());
            }
            @Override
            public void onShowFailed() {
                Timber.i("Ad failed");
                progressLiveData.setValue(Boolean.FALSE);
                callback.onResult(new NoAdResult());
            }
        });
    }

    public static final void load(Activity activity, MutableLiveData<Boolean> progressLiveData, Callback callback, String navBannerKey, boolean showRewarded, boolean showInterstitial) {
        Intrinsics.checkNotNullParameter(activity, "activityContext");
        Intrinsics.checkNotNullParameter(progressLiveData, "progressLiveData");
        Intrinsics.checkNotNullParameter(callback, "callback");
        Intrinsics.checkNotNullParameter(navBannerKey, "bannerKey");
        // Each early return below sets this back to false; the show paths leave that to the ad
        // callbacks.
        progressLiveData.setValue(true);
        // Being offline short-circuits with NetworkErrorResult before the counter is touched, so
        // offline calls do not count toward the frequency.
        if (NetworkChecker.isOffline(activity)) {
            progressLiveData.setValue(false);
            callback.onResult(new NetworkErrorResult());
            return;
        }
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfigKt.getRemoteConfig(Firebase.INSTANCE);

        // A flag forced by the caller overrides Remote Config. Rewarded also feeds the gate below,
        // so the gate passes whenever rewarded is on.
        boolean rewardedEnabled = showRewarded || remoteConfig.getBoolean("ENABLE_BANNER_REWARDED");
        boolean anyInterstitialEnabled = showInterstitial ||
                remoteConfig.getBoolean("ENABLE_BANNER_INTERSTITIAL") ||
                remoteConfig.getBoolean("ENABLE_SEGMENTED_BANNER_INTERSTITIAL") ||
                rewardedEnabled;

        if (!anyInterstitialEnabled) {
            progressLiveData.setValue(false);
            callback.onResult(new NoAdResult());
            return;
        }
        
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = prefs.edit();
        Intrinsics.checkNotNull(prefs);
        // The counter and its limit share one key: the stored count lives in preferences (0 when
        // absent) and the frequency in Remote Config.
        long currentCount = prefs.getLong(navBannerKey, 0L);
        long frequency = remoteConfig.getLong(navBannerKey);
        
        // Example: frequency 5 and stored 4 give next 0, so an ad is shown; stored 2 gives 3 and a
        // NoAdResult.
        boolean shouldShow = incrementAndCheckFrequency(prefs, navBannerKey, frequency, currentCount);
        if (shouldShow) {
            // Rewarded wins when both types are enabled.
            if (rewardedEnabled) {
                Intrinsics.checkNotNull(editor);
                showRewardedBanner(activity, progressLiveData, editor, callback);
            } else {
                Intrinsics.checkNotNull(editor);
                showInterstitialBanner(activity, progressLiveData, editor, callback);
            }
        } else {
            progressLiveData.setValue(false);
            callback.onResult(new NoAdResult());
        }
    }

    public static void load(Activity activity, MutableLiveData<Boolean> progressLiveData, Callback callback, String bannerKey, boolean showRewarded, boolean showInterstitial, int defaultsMask, Object unused) {
        // Set bits 16 and 32 reset showRewarded and showInterstitial to false, and the trailing
        // Object is ignored. Example: mask 48 clears both, while mask 16 keeps the caller's
        // showInterstitial.
        if ((defaultsMask & 16) != 0) {
            showRewarded = false;
        }
        if ((defaultsMask & 32) != 0) {
            showInterstitial = false;
        }
        load(activity, progressLiveData, callback, bannerKey, showRewarded, showInterstitial);
    }

    /**
     * The callers' form: neither rewarded nor interstitial is forced on.
     */
    public static void load(Activity activity, MutableLiveData<Boolean> progressLiveData, Callback callback, String bannerKey) {
        load(activity, progressLiveData, callback, bannerKey, false, false);
    }
}
