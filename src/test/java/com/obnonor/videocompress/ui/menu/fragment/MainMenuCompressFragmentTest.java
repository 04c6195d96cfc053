/*
 * Checks MainMenuCompressFragment in a plain AppCompatActivity. The activity's NavHostController
 * inflates the app graph, and its fragment navigator is replaced by RecordingNavigator, so
 * navigation only records destinations. video() writes a real 2 s mp4 with ffmpeg, with or without
 * a sine audio track, and wraps it in a hand-filled PageState. showMenu navigates from gallery to
 * the menu and adds the fragment with the same arguments. openMenu then polls MainViewModel's
 * loading flag until the video's information is in, and reads the labels of the listed actions.
 * The tests check the actions offered, their metadata and where each action leads. They also cover
 * the share chooser, the delete dialog, mp3 extraction reaching the playlist, and the toast for a
 * file that cannot be loaded.
 */
package com.obnonor.videocompress.ui.menu.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.NavHostController;
import androidx.navigation.Navigation;
import androidx.navigation.Navigator;
import androidx.recyclerview.widget.RecyclerView;

import com.obnonor.videocompress.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.MainViewModel;
import unnamed.MenuAction;
import unnamed.PageState;

/**
 * The video menu on real videos made by ffmpeg: the actions offered with and without an audio
 * stream, and where each action leads.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuCompressFragmentTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Stands for the fragment navigator: records the destinations without creating screens. */
    @Navigator.Name("fragment")
    public static class RecordingNavigator extends Navigator<NavDestination> {
        /**
         * Registered under the name "fragment", this navigator takes over every fragment
         * destination of the inflated graph, so no screen fragment is created when the menu
         * navigates.
         */
        @Override
        public NavDestination createDestination() {
            return new NavDestination(this);
        }
    }

    /**
     * Set by showMenu, then read by the tests to see where each action navigated.
     */
    private NavHostController navController;
    private MainMenuCompressFragment fragment;

    private PageState video(String name, boolean audio) throws Exception {
        File file = new File(folder.getRoot(), name);
        // -y overwrites a file left from an earlier call, and the input is a 2 s, 320x240, 10 fps
        // test pattern.
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-loglevel", "error",
                "-f", "lavfi", "-i", "testsrc=duration=2:size=320x240:rate=10"));
        if (audio) {
            // A second generated input adds a sine track, and -shortest keeps the output no longer
            // than its shorter stream.
            command.addAll(Arrays.asList("-f", "lavfi", "-i", "sine=duration=2", "-shortest"));
        }
        command.addAll(Arrays.asList("-pix_fmt", "yuv420p", file.getPath()));
        assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
        // Id 7 is what the share test expects at the end of the media store uri. The 2000 ms
        // duration matches the 2 s that ffmpeg writes.
        PageState state = new PageState();
        state.setId(7L);
        state.setPath(file.getPath());
        state.setTitle(name);
        state.setMimeType("video/mp4");
        state.setDuration(2000L);
        return state;
    }

    /** Opens the menu from the gallery with the video, and waits until its information is loaded. */
    private List<String> openMenu(PageState video) throws Exception {
        showMenu(video);
        // The main thread keeps running, as on a phone, until saveVideoInfo's posts (the video, then
        // loading false) have reached it.
        MainViewModel mainViewModel = new ViewModelProvider(fragment.requireActivity()).get(MainViewModel.class);
        // Polls for at most 200 × 50 ms = 10 s. Only an explicit false ends the wait, since a null
        // value means loading has not been reported yet.
        for (int i = 0; i < 200 && !Boolean.FALSE.equals(mainViewModel.getLoading().getValue()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // The loaded information is written onto this same PageState instance, which the tests
        // below read.
        assertNotNull(video.getMetadata());
        // One more idle runs the list updates posted after loading ended, so the rows read next
        // are present.
        ShadowLooper.idleMainLooper();

        RecyclerView menu = fragment.requireBinding().menuRecyclerView;
        List<String> labels = new ArrayList<>();
        // Only rows currently attached to the RecyclerView are read, which is enough for the short
        // menu.
        for (int i = 0; i < menu.getChildCount(); i++) {
            labels.add(((TextView) menu.getChildAt(i).findViewById(R.id.label)).getText().toString());
        }
        return labels;
    }

    private void showMenu(PageState video) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        navController = new NavHostController(activity);
        navController.setLifecycleOwner(activity);
        navController.getNavigatorProvider().addNavigator(new RecordingNavigator());
        NavGraph graph = navController.getNavInflater().inflate(R.xml.mobile_navigation);
        // Starting at gallery lets the gallery-to-menu action below be navigated as in the app.
        graph.setStartDestination(R.id.gallery);
        navController.setGraph(graph, null);
        Bundle arguments = new Bundle();
        arguments.putParcelable("videoPojo", video);
        // The menu entry is put on the back stack before the fragment exists. Binding the
        // controller to the content view lets the fragment's own navigation lookup find it.
        navController.navigate(R.id.action_gallery_go_to_main_menu, arguments);
        Navigation.setViewNavController(activity.findViewById(android.R.id.content), navController);

        fragment = new MainMenuCompressFragment();
        fragment.setArguments(arguments);
        // commitNow adds the fragment synchronously, so its binding is ready when this returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    private void tap(String action) {
        RecyclerView menu = fragment.requireBinding().menuRecyclerView;
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView label = menu.getChildAt(i).findViewById(R.id.label);
            if (label.getText().toString().equals(action)) {
                menu.getChildAt(i).performClick();
                // Runs what the click posted to the main thread before the caller checks the
                // result.
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no action " + action);
    }

    @Test
    public void videoWithoutAudioHasNoMp3() throws Exception {
        PageState video = video("silent.mp4", false);
        List<String> labels = openMenu(video);
        // Delete is not offered from Android Q on (the host runs API 35).
        assertEquals(Arrays.asList("Crop", "Cut", "Play", "Rotate", "FastForward", "Share", "Compress"), labels);
        // These values come from the metadata loaded from the file, not from the fields set in
        // video().
        assertFalse(video.hasAudio());
        assertEquals(320L, video.getWidth());
        assertEquals(240L, video.getHeight());
        assertEquals("h264", video.getCodec());
        assertEquals(10.0, video.getFrameRate(), 0.01);
        TextView title = fragment.requireBinding().videoTitle;
        assertEquals("silent.mp4", title.getText().toString());
    }

    @Test
    public void eachActionOfAVideoWithAudioGoesWhereTheCodeSays() throws Exception {
        PageState video = video("sound.mp4", true);
        List<String> labels = openMenu(video);
        assertEquals(Arrays.asList("Crop", "Cut", "Play", "Mp3", "Rotate", "FastForward", "Share", "Compress"), labels);
        assertTrue(video.hasAudio());

        // Each row pairs an action label with the destination id it must reach.
        Object[][] screens = {
            {"Crop", R.id.crop}, {"Cut", R.id.cut}, {"Rotate", R.id.rotation},
            {"FastForward", R.id.fast_forward}, {"Compress", R.id.compression},
        };
        for (Object[] screen : screens) {
            tap((String) screen[0]);
            // The int id is widened to long so the label becomes the assertion message of the long
            // overload.
            assertEquals((String) screen[0], (long) (int) screen[1], (long) navController.getCurrentDestination().getId());
            // The arguments carry the very instance shown by the menu, not an equal copy.
            assertSame(video, navController.getCurrentBackStackEntry().getArguments().getParcelable("videoPojo"));
            // Popping returns to the menu, so the next label can be tapped on it.
            navController.popBackStack();
        }

        tap("Play");
        assertEquals(R.id.playlist, navController.getCurrentDestination().getId());
        ArrayList<PageState> playList = navController.getCurrentBackStackEntry().getArguments().getParcelableArrayList("playList");
        assertEquals(Arrays.asList(video), playList);
        navController.popBackStack();

        tap("Share");
        // getNextStartedActivity also removes the intent from the shadow's queue.
        Intent chooser = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("video/mp4", share.getType());
        // A file of the phone's storage is shared by its media store entry.
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI + "/7", String.valueOf(share.getParcelableExtra(Intent.EXTRA_STREAM)));

        // Delete is only listed below Android Q; its action asks first, then deletes and goes back.
        fragment.onMenuItemSelected(MenuAction.Delete);
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirms the dialog, and the deletion and navigation back happen only after this click.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(new File(video.getPath()).exists());
        // After deleting, the menu is popped back to the gallery.
        assertEquals(R.id.gallery, navController.getCurrentDestination().getId());
    }

    @Test
    public void mp3ExtractionOpensThePlaylistWithTheAudio() throws Exception {
        PageState video = video("song.mp4", true);
        openMenu(video);

        tap("Mp3");
        // Waits up to 300 × 50 ms = 15 s for the extraction on another thread to navigate.
        for (int i = 0; i < 300 && navController.getCurrentDestination().getId() != R.id.playlist; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(R.id.playlist, navController.getCurrentDestination().getId());
        // The playlist entry must have reached RESUMED, not just be on the back stack.
        assertEquals(Lifecycle.State.RESUMED, navController.getCurrentBackStackEntry().getLifecycle().getCurrentState());
        ArrayList<PageState> playList = navController.getCurrentBackStackEntry().getArguments().getParcelableArrayList("playList");
        assertEquals(1, playList.size());
        PageState audio = playList.get(0);
        assertEquals("audio/mp3", audio.getMimeType());
        // From API 29 the output is known by its media store entry, named after the written file.
        assertTrue(audio.getTitle(), audio.getTitle().endsWith(".mp3"));
        assertTrue(audio.getUriString(), audio.getUriString().startsWith("content://media/"));
    }

    @Test
    public void videoWhoseMetadataIsMissingGetsTheToast() throws Exception {
        // The path points at a file that was never written, so loading its information fails.
        PageState video = new PageState();
        video.setPath(new File(folder.getRoot(), "missing.mp4").getPath());
        video.setTitle("missing.mp4");
        video.setMimeType("video/mp4");
        showMenu(video);
        MainViewModel mainViewModel = new ViewModelProvider(fragment.requireActivity()).get(MainViewModel.class);
        // Loading turns false on failure as well, which ends the wait.
        for (int i = 0; i < 200 && !Boolean.FALSE.equals(mainViewModel.getLoading().getValue()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        tap("Crop");
        assertEquals("Error loading file....", ShadowToast.getTextOfLatestToast());
        // Without metadata, Crop only shows the toast and the controller stays on the menu.
        assertEquals(R.id.menu, navController.getCurrentDestination().getId());
    }
}
