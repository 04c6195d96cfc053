// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served by any
// registry here). This file: LoadAdError; every load of the stand-in ends in "no fill".
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** What every load reports: the stand-in has no ads to serve. */
    static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill (stand-in: no ads are served).",
                "com.google.android.gms.ads");
    }
}
