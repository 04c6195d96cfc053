/*
 * Checks the state the application leaves behind once Robolectric has created it and run its
 * start: the app info held by MyApp's companion, a planted Timber tree, remote config values and a
 * notification channel. The single test calls no start method itself; it only reads what that
 * start left in shared, process-wide objects.
 */
package com.obnonor.videolibrary.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;

import com.google.firebase.Firebase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigKt;
import com.obnonor.videocompress.VideoCompressApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import timber.log.Timber;
import unnamed.ReleaseTree;

/**
 * VideoCompressApp's start (MyApp.onCreate): app info, logger, remote config defaults, channel.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAppTest {

    @Test
    public void onCreateSetsUpTheApp() {
        // The cast throws ClassCastException unless Robolectric built the manifest's application
        // as a VideoCompressApp.
        VideoCompressApp app = (VideoCompressApp) RuntimeEnvironment.getApplication();
        AppInfo info = MyApp.Companion.getMyAppInfo();
        assertEquals("com.obnonor.videocompress", info.getApplicationId());
        // Compared with the string resource rather than a fixed id, so changing the resource value
        // does not break this check.
        assertEquals(app.getString(com.obnonor.videocompress.R.string.banner_ad_unit_id), info.getAdUnitId());
        // Only the last path segment is pinned; the leading directories are left free.
        assertTrue(info.getBasePath().endsWith("SuperVideoCompressor"));

        // Other trees may also be planted; one ReleaseTree among them is enough to pass.
        assertTrue(Timber.forest().stream().anyMatch(tree -> tree instanceof ReleaseTree));

        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfigKt.getRemoteConfig(Firebase.INSTANCE);
        // No fetch runs here, and unset keys read as false and 0, so these checks fail unless
        // start set the values.
        assertTrue(remoteConfig.getBoolean("ENABLE_BANNER_RODAPE"));
        assertEquals(2L, remoteConfig.getLong("LOAD_BANNER_CROP"));

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // getNotificationChannel returns null when no channel has that id.
        assertNotNull(manager.getNotificationChannel("VideoCompress"));
    }
}
