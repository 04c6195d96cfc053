/*
 * Base application class that, at startup, copies settings supplied by a subclass into a
 * process-wide AppInfo and plants a logging tree. It then starts Firebase with a remote config
 * fetch and, on Android 8.0 and later, registers a notification channel. The shared AppInfo lives
 * in a static field reached through Companion, and reading it throws until onCreate has set it.
 * The remote config outcome is only logged, and Firebase or config failures are caught and logged
 * rather than stopping startup.
 */
package com.obnonor.videolibrary.application;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import androidx.multidex.MultiDexApplication;

import com.google.android.gms.tasks.Task;
import com.google.firebase.Firebase;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigKt;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.obnonor.videolibrary.R;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;
import unnamed.ReleaseTree;

public abstract class MyApp extends MultiDexApplication {

    public static final Companion Companion = new Companion(null);

    /**
     * Set during onCreate through Companion.setMyAppInfo; null before that.
     */
    public static AppInfo myAppInfo;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        /**
         * When read before initAppInfo has run, this throws an uninitialized-property exception
         * instead of returning null, so code that reaches it too early fails loudly.
         */
        public final AppInfo getMyAppInfo() {
            AppInfo info = myAppInfo;
            if (info != null) {
                return info;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mMyAppInfo");
            return null;
        }

        public final void setMyAppInfo(AppInfo info) {
            Intrinsics.checkNotNullParameter(info, "<set-?>");
            myAppInfo = info;
        }
    }

    /**
     * Subclasses supply these values. initAppInfo copies them into AppInfo once, and
     * createNotificationChannel reads getChannelId directly.
     */
    public abstract String getAdUnitId();

    public abstract String getApplicationId();

    public abstract String getBasePath();

    public abstract String getChannelId();

    public abstract String getExtra();

    public abstract String getFileProviderName();

    public abstract String getInterstitialUnitId();

    public abstract String getRewardedInterstitialUnitId();

    /**
     * Chooses which Timber tree initLogger plants.
     */
    public abstract boolean isDebug();

    @Override
    public void onCreate() {
        // The order matters: AppInfo is set first so later steps can read it, and the logger is
        // planted before Firebase starts so that its error logs have a tree to go to.
        super.onCreate();
        initAppInfo();
        initLogger();
        initFirebase();
        createNotificationChannel();
    }

    @Override
    public void onTerminate() {
        Timber.d("Application -> onTerminate()");
        super.onTerminate();
    }

    /**
     * getExtra may return null, but every other getter must return a non-null value, or a setter
     * or build throws and onCreate fails.
     */
    public final void initAppInfo() {
        Companion.setMyAppInfo(new AppInfo.AppInfoBuilder().setApplicationId(getApplicationId()).setFileProviderName(getFileProviderName()).setBasePath(getBasePath()).setAdUnitId(getAdUnitId()).setExtra(getExtra()).setInterstitialUnitId(getInterstitialUnitId()).setRewardedInterstitialUnitId(getRewardedInterstitialUnitId()).setChannelId(getChannelId()).build());
    }

    public final void initFirebase() {
        // Any exception from initialization is logged and swallowed, so the app keeps starting
        // without Firebase.
        try {
            FirebaseApp.initializeApp(this);
            fetchRemoteConfig();
        } catch (Exception e) {
            Timber.e(e, "Error initializing firebase app: %s ", e.getMessage());
        }
    }

    public final void fetchRemoteConfig() {
        try {
            // The settings and the in-app defaults from the remote_config_defaults XML resource
            // are requested before fetchAndActivate, so values read before a fetch completes come
            // from those defaults.
            FirebaseRemoteConfigSettings settings = FirebaseRemoteConfigKt.remoteConfigSettings(builder -> configureRemoteConfigSettings(builder));
            FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfigKt.getRemoteConfig(Firebase.INSTANCE);
            remoteConfig.setConfigSettingsAsync(settings);
            remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
            remoteConfig.fetchAndActivate().addOnCompleteListener(task -> onRemoteConfigFetched(task));
        } catch (Exception e) {
            Timber.e(e, "Error fetching remote config: %s ", e.getMessage());
        }
    }

    // Remote config values are refetched at most once a day.
    public static final Unit configureRemoteConfigSettings(FirebaseRemoteConfigSettings.Builder remoteConfigSettings) {
        Intrinsics.checkNotNullParameter(remoteConfigSettings, "$this$remoteConfigSettings");
        // One day is 86400 seconds.
        remoteConfigSettings.setMinimumFetchIntervalInSeconds(TimeUnit.DAYS.toSeconds(1L));
        return Unit.INSTANCE;
    }

    /**
     * Only logs the outcome: the Boolean result on success or a fixed message on failure, and no
     * app state changes either way.
     */
    public static final void onRemoteConfigFetched(Task<Boolean> task) {
        Intrinsics.checkNotNullParameter(task, "task");
        if (task.isSuccessful()) {
            Boolean result = task.getResult();
            Intrinsics.checkNotNull(result);
            Timber.d("Remote config parameters updated?: " + result.booleanValue());
            return;
        }
        Timber.d("Failed to fetch remote config parameters");
    }

    public final void initLogger() {
        // Debug builds get Timber's DebugTree and all other builds get a ReleaseTree.
        if (isDebug()) {
            Timber.plant(new Timber.DebugTree());
        } else {
            Timber.plant(new ReleaseTree());
        }
    }

    public final void createNotificationChannel() {
        // Notification channels exist only from API 26, so earlier versions skip this step.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        // The channel id also serves as its visible name and description, with high importance.
        // Creating a channel that already exists with the same id on each start does not add a
        // second one.
        NotificationChannel channel = new NotificationChannel(getChannelId(), getChannelId(), NotificationManager.IMPORTANCE_HIGH);
        channel.setDescription(getChannelId());
        getSystemService(NotificationManager.class).createNotificationChannel(channel);
    }
}
