// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served by any
// registry here). This file: the reward handed to OnUserEarnedRewardListener.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
