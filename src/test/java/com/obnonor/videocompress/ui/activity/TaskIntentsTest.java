/*
 * Hands an already running MainActivity a new intent and checks what its activity-scoped
 * MainViewModel state and the nav host's current destination become. The first two tests set the
 * activity up with Robolectric, call newIntent, and idle the main looper so the posted handling
 * runs before the asserts. The third test makes a real 60 s clip with the host's ffmpeg and starts
 * a rotation on it. It minimizes the loading dialog and delivers the Cancel action of the
 * resulting notification back to onNewIntent. Because the task runs on its own thread, that test
 * polls with EditingScreens.waitFor until the notification and the partial output are gone.
 */
package com.obnonor.videocompress.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.obnonor.videocompress.R;
import com.obnonor.videocompress.host.Launcher;
import com.obnonor.videocompress.ui.EditingScreens;
import com.obnonor.videocompress.ui.ToolScreensTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;

import unnamed.MainViewModel;
import unnamed.PageState;

/**
 * MainActivity re-delivered with an intent: a task to cancel (from the notification of a task
 * minimized by its loading dialog), or neither a task nor a playlist.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskIntentsTest {
    /**
     * Each test gets a fresh folder that is deleted afterwards, so in the third test every file
     * found under it other than the clip is output of the task.
     */
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    /**
     * Reads the destination of the controller behind nav_host_fragment, which the tests compare
     * with R.id.album, the screen expected both before and after the intent.
     */
    private static int destination(MainActivity activity) {
        return Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId();
    }

    @Test
    public void executionIdWithoutFilesCancelsTheTask() {
        // setup() carries the activity through create, start and resume, so the intent below
        // arrives as a re-delivery to a running activity rather than as its launch intent.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // An empty playlist goes together with executionId 12, and the test expects the pair to be
        // read as a cancel of task 12 rather than as something to play.
        controller.newIntent(new Intent().putParcelableArrayListExtra("playList", new ArrayList<PageState>())
                .putExtra("executionId", 12L));
        shadowOf(Looper.getMainLooper()).idle();
        // With the activity as owner, the provider returns the instance held in the activity's
        // ViewModelStore, so this is the model the activity itself updated.
        MainViewModel viewModel = new ViewModelProvider(controller.get()).get(MainViewModel.class);
        assertEquals(MainViewModel.State.Cancelled, viewModel.getState().getValue());
        assertEquals(R.id.album, destination(controller.get()));
    }

    @Test
    public void intentWithNeitherIsIgnored() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The extra "other" is neither a playlist nor an execution id, so the activity should
        // leave its state unset.
        controller.newIntent(new Intent().putExtra("other", 1));
        shadowOf(Looper.getMainLooper()).idle();
        MainViewModel viewModel = new ViewModelProvider(controller.get()).get(MainViewModel.class);
        assertNull(viewModel.getState().getValue());
        assertTrue(destination(controller.get()) == R.id.album);
    }

    @Test
    public void minimizedTaskRunsInItsNotificationUntilItsCancel() throws Exception {
        File clip = new File(storage.newFolder("Camera"), "clip.mp4");
        // Runs the host's ffmpeg for 60 s of a 1280x720, 25 fps test pattern in mpeg4, requiring
        // exit code 0. The length keeps the rotation running long enough to be minimized and
        // cancelled midway.
        assertEquals(0, new ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i",
                "testsrc2=size=1280x720:rate=25:duration=60", "-c:v", "mpeg4", "-q:v", "8", clip.getPath())
                .inheritIO().start().waitFor());
        MainActivity activity = (MainActivity) Launcher.launch(storage.getRoot().getPath());
        Bundle arguments = new Bundle();
        arguments.putParcelable("videoPojo", EditingScreens.clip(activity, storage.getRoot()));
        // Tapping the clockwise button starts the rotation task, which is what brings up the
        // loading dialog waited for next.
        EditingScreens.open(activity, R.id.rotation, arguments).requireView().findViewById(R.id.clockwise).performClick();
        EditingScreens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog loading = ShadowDialog.getLatestDialog();

        NotificationManager notifications = activity.getSystemService(NotificationManager.class);
        // Grants notification policy access on the shadow manager before the task posts its
        // notification.
        shadowOf(notifications).setNotificationPolicyAccessGranted(true);
        loading.findViewById(com.obnonor.videolibrary.R.id.loading_minimize).performClick();
        // The task hides the dialog through the main thread and shows its notification from its own.
        EditingScreens.waitFor(() -> shadowOf(notifications).getNotification(1400678) != null && !loading.isShowing());
        Notification running = shadowOf(notifications).getNotification(1400678);
        // The rotation's progress is its time line over the video's duration, not full at once.
        assertTrue(running.extras.getInt(Notification.EXTRA_PROGRESS) < 100);
        Notification.Action cancel = running.actions[0];
        assertEquals("Cancel", cancel.title.toString());

        // The shadow of the action's PendingIntent yields the intent it wraps, which is handed
        // straight to onNewIntent as a tap on Cancel would deliver it.
        activity.onNewIntent(shadowOf(cancel.actionIntent).getSavedIntent());
        // The task ends on ffmpeg's thread: the notification goes, then the partial output.
        EditingScreens.waitFor(() -> shadowOf(notifications).getAllNotifications().isEmpty()
                && ToolScreensTest.files(storage.getRoot()).equals(Set.of(clip)));
    }
}
