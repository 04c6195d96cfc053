// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served by any
// registry here). This file: the initialization status handed to the listener.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
