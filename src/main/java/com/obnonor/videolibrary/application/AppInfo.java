/*
 * Holds eight string settings for the app, such as ad unit ids, a base path, a notification
 * channel id and a file provider name, in one object whose fields are final. The nested builder
 * collects values through chained setters, and build turns them into an AppInfo after checking
 * that each required value is present. As a result, an object made through the builder has every
 * field except extra non-null. The marker constructor only forwards to the plain constructor,
 * which copies its arguments into public fields, and seven of those fields also have getters.
 */
package com.obnonor.videolibrary.application;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AppInfo {

    public final String adUnitId;

    public final String applicationId;

    public final String basePath;

    /**
     * The one value allowed to be null: neither setExtra nor build checks it, and it has no
     * getter, so callers read the field directly.
     */
    public final String extra;

    public final String interstitialUnitId;

    public final String rewardedInterstitialUnitId;

    public final String channelId;

    public final String fileProviderName;

    /**
     * Mutable holder for the values before build. Each field stays null until its setter runs, and
     * the setters can be called in any order because each returns the same builder.
     */
    public static final class AppInfoBuilder {
        public String adUnitId;
        public String applicationId;
        public String basePath;
        public String channelId;
        public String extra;
        public String fileProviderName;
        public String interstitialUnitId;
        public String rewardedInterstitialUnitId;

        /**
         * Each required setter throws at once when given null, so a null value fails at the call
         * that supplies it rather than later in build.
         */
        public final AppInfoBuilder setAdUnitId(String adUnitId) {
            Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
            this.adUnitId = adUnitId;
            return this;
        }

        public final AppInfoBuilder setApplicationId(String applicationId) {
            Intrinsics.checkNotNullParameter(applicationId, "applicationId");
            this.applicationId = applicationId;
            return this;
        }

        public final AppInfoBuilder setBasePath(String basePath) {
            Intrinsics.checkNotNullParameter(basePath, "basePath");
            this.basePath = basePath;
            return this;
        }

        public final AppInfoBuilder setChannelId(String channelId) {
            Intrinsics.checkNotNullParameter(channelId, "channelId");
            this.channelId = channelId;
            return this;
        }

        /**
         * Accepts null, which leaves extra unset or clears a value set earlier.
         */
        public final AppInfoBuilder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public final AppInfoBuilder setFileProviderName(String fileProviderName) {
            Intrinsics.checkNotNullParameter(fileProviderName, "fileProviderName");
            this.fileProviderName = fileProviderName;
            return this;
        }

        public final AppInfoBuilder setInterstitialUnitId(String interstitialUnitId) {
            Intrinsics.checkNotNullParameter(interstitialUnitId, "interstitialUnitId");
            this.interstitialUnitId = interstitialUnitId;
            return this;
        }

        public final AppInfoBuilder setRewardedInterstitialUnitId(String rewardedInterstitialUnitId) {
            Intrinsics.checkNotNullParameter(rewardedInterstitialUnitId, "rewardedInterstitialUnitId");
            this.rewardedInterstitialUnitId = rewardedInterstitialUnitId;
            return this;
        }

        // Every value except the optional extra must have been set.
        public final AppInfo build() {
            // The checks run in this order, so when several values were never set the failure
            // comes from the first missing one: applicationId, then fileProviderName, basePath,
            // adUnitId, interstitialUnitId, rewardedInterstitialUnitId and channelId.
            String applicationId = this.applicationId;
            Intrinsics.checkNotNull(applicationId);
            String fileProviderName = this.fileProviderName;
            Intrinsics.checkNotNull(fileProviderName);
            String basePath = this.basePath;
            Intrinsics.checkNotNull(basePath);
            String adUnitId = this.adUnitId;
            Intrinsics.checkNotNull(adUnitId);
            String extra = this.extra;
            String interstitialUnitId = this.interstitialUnitId;
            Intrinsics.checkNotNull(interstitialUnitId);
            String rewardedInterstitialUnitId = this.rewardedInterstitialUnitId;
            Intrinsics.checkNotNull(rewardedInterstitialUnitId);
            String channelId = this.channelId;
            Intrinsics.checkNotNull(channelId);
            // The arguments follow the constructor's parameter order, which differs from the field
            // declaration order, and the null marker selects the forwarding overload.
            return new AppInfo(applicationId, fileProviderName, basePath, adUnitId, extra, interstitialUnitId, rewardedInterstitialUnitId, channelId, null);
        }
    }

    /**
     * The marker argument is ignored, and the call behaves exactly like the plain constructor.
     */
    public AppInfo(String applicationId, String fileProviderName, String basePath, String adUnitId, String extra, String interstitialUnitId, String rewardedInterstitialUnitId, String channelId, DefaultConstructorMarker constructorMarker) {
        this(applicationId, fileProviderName, basePath, adUnitId, extra, interstitialUnitId, rewardedInterstitialUnitId, channelId);
    }

    public final String getAdUnitId() {
        return this.adUnitId;
    }

    public final String getApplicationId() {
        return this.applicationId;
    }

    public final String getBasePath() {
        return this.basePath;
    }

    public final String getChannelId() {
        return this.channelId;
    }

    public final String getFileProviderName() {
        return this.fileProviderName;
    }

    public final String getInterstitialUnitId() {
        return this.interstitialUnitId;
    }

    public final String getRewardedInterstitialUnitId() {
        return this.rewardedInterstitialUnitId;
    }

    /**
     * Does no null checks of its own, so code that calls it directly can create an AppInfo with
     * null required values that build would have rejected.
     */
    public AppInfo(String applicationId, String fileProviderName, String basePath, String adUnitId, String extra, String interstitialUnitId, String rewardedInterstitialUnitId, String channelId) {
        this.applicationId = applicationId;
        this.fileProviderName = fileProviderName;
        this.basePath = basePath;
        this.adUnitId = adUnitId;
        this.extra = extra;
        this.interstitialUnitId = interstitialUnitId;
        this.rewardedInterstitialUnitId = rewardedInterstitialUnitId;
        this.channelId = channelId;
    }
}
