/*
 * Reports the device as offline when the connectivity service is missing, there is no active
 * network, or that network is not connected.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity check used before showing an ad.
 */
public final class NetworkChecker {

    private NetworkChecker() {
    }

    public static boolean isOffline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service is treated the same as no network.
        NetworkInfo networkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        return networkInfo == null || !networkInfo.isConnected();
    }
}
