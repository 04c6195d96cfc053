package com.obnonor.videocompress.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.obnonor.videocompress.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The start command: does what a phone does to start the app, and no more. Robolectric boots the
 * application (VideoCompressApp), the phone's media store stands over the folder named by the
 * system property "storage", the person has allowed the app to read the videos, and the launcher
 * intent starts MainActivity. Then it prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws InterruptedException {
        System.out.println(Screen.describe(launch(System.getProperty("storage"))));
    }

    /** Starts MainActivity over the storage folder (an empty one when null) and waits until it settles. */
    public static Activity launch(String storage) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Without the property, the app's external files folder stands in for storage.
        File folder = storage != null ? new File(storage) : app.getExternalFilesDir("storage");
        // Must come before the activity is built, or its first queries find no "media" provider.
        MediaStoreProvider.install(folder);
        // Granted up front so no permission request stops the start. Covers both the older storage
        // permissions and the per-media ones.
        shadowOf(app).grantPermissions(Manifest.permission.WAKE_LOCK, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.POST_NOTIFICATIONS);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() runs create, start, postCreate, resume and makes the window visible.
        Activity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /** Runs the main thread's queue until the background work that posts to it has had time to end. */
    public static void settle() throws InterruptedException {
        // About three seconds in 100 ms steps. Background threads post their results to the main
        // looper, and Robolectric runs those only on idle().
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // A last idle runs whatever the final sleep let through.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
