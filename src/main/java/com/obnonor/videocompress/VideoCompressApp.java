/*
 * Application class that fills in app-specific settings for the MyApp base class. Most values are
 * string resources, checked for non-null. The base path comes from ModelHelper using the
 * application context, the channel id is a fixed string, and debug mode is always off.
 */
package com.obnonor.videocompress;

import android.content.Context;

import com.obnonor.videolibrary.application.MyApp;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ModelHelper;

public final class VideoCompressApp extends MyApp {
    /**
     * The companion object has no members besides its constructors.
     */
    public static final Companion companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Companion() {
        }
    }

    @Override // com.obnonor.videolibrary.application.MyApp
    public boolean isDebug() {
        return false;
    }

    @Override // com.obnonor.videolibrary.application.MyApp
    public String getApplicationId() {
        String string = getString(R.string.application_id);
        // If getString gave null, the Kotlin intrinsic would throw a NullPointerException naming
        // the expression. Each resource-backed getter below follows the same pattern.
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }

    @Override // com.obnonor.videolibrary.application.MyApp
    public String getBasePath() {
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        // The application context is passed rather than this, so ModelHelper gets the process-wide
        // context.
        return ModelHelper.INSTANCE.getBasePath(applicationContext);
    }

    @Override // com.obnonor.videolibrary.application.MyApp
    public String getChannelId() {
        // A constant, unlike the resource-backed values around it.
        return "VideoCompress";
    }

    @Override // com.obnonor.videolibrary.application.MyApp
    public String getAdUnitId() {
        String string = getString(R.string.banner_ad_unit_id);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }

    @Override // com.obnonor.videolibrary.application.MyApp
    public String getFileProviderName() {
        String string = getString(R.string.file_provider_name);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }

    @Override // com.obnonor.videolibrary.application.MyApp
    public String getInterstitialUnitId() {
        String string = getString(R.string.intertistial_ad_unit_id);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }

    @Override // com.obnonor.videolibrary.application.MyApp
    public String getRewardedInterstitialUnitId() {
        String string = getString(R.string.rewarded_ad_unit_id);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }

    @Override // com.obnonor.videolibrary.application.MyApp
    public String getExtra() {
        String string = getString(R.string.segmented_intertistial_ad_unit_id);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }
}
