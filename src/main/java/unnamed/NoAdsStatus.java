package unnamed;

import android.content.Context;

import androidx.preference.PreferenceManager;

/**
 * Whether the no-ads purchase is stored (BaseActivity writes PURCHASED_NO_ADS to the default
 * preferences).
 */
public final class NoAdsStatus {

    private NoAdsStatus() {
    }

    public static boolean isPurchased(Context context) {
        // A missing key reads as false, so ads stay on until the purchase is stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("PURCHASED_NO_ADS", false);
    }
}
