/*
 * Builds two one-second test videos with ffmpeg, passes them to MainActivity as the "playList"
 * parcelable list extra, and checks that the app starts on the playlist destination. It then
 * checks that both titles are listed, that the first file is loaded into the VideoView, and that
 * tapping the second row switches playback to it. video and assertListsAndPlays are public and
 * static, so they can be called from outside this class.
 */
package com.obnonor.videocompress.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.obnonor.videocompress.R;
import com.obnonor.videocompress.host.Launcher;
import com.obnonor.videocompress.host.MediaStoreProvider;
import com.obnonor.videocompress.ui.activity.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PageState;

/** The started app opens the playlist destination with the two real files of its "playList" intent. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistTest {
    /**
     * A new folder for each test, deleted afterwards; it holds both videos and the storage folder
     * given to the media store.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A one-second video made by ffmpeg in dir, as the play list carries it. */
    public static PageState video(File dir, String name) throws Exception {
        File file = new File(dir, name);
        // testsrc at 10 frames per second for one second gives ten 160x120 frames. -y overwrites
        // an existing file of the same name, and inheritIO sends ffmpeg's errors to the test
        // output.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi",
                "-i", "testsrc=duration=1:size=160x120:rate=10", "-pix_fmt", "yuv420p", file.getPath())
                .inheritIO().start();
        // A non-zero exit fails the test before any state is built for a missing or broken file.
        assertEquals(0, ffmpeg.waitFor());
        // Only path, title and mime type are set, because the play list is read here from the
        // intent and not from the media store.
        PageState state = new PageState();
        state.setPath(file.getPath());
        state.setTitle(name);
        state.setMimeType("video/mp4");
        return state;
    }

    @Test
    public void showsBothFilesAndPlaysTheChosenOne() throws Exception {
        ArrayList<PageState> playList = new ArrayList<>();
        playList.add(video(folder.getRoot(), "first.mp4"));
        playList.add(video(folder.getRoot(), "second.mp4"));
        // The media store is installed over a storage folder that is separate from the one holding
        // the two videos, and before the activity is built.
        MediaStoreProvider.install(folder.newFolder("storage"));
        // An explicit intent to MainActivity; the list travels under the key "playList", the same
        // key the playlist destination's arguments use elsewhere.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putParcelableArrayListExtra("playList", playList);

        // setup() takes the activity through create, start and resume; the destination check below
        // depends on settle having run the pending main-thread work.
        Activity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Launcher.settle();

        assertEquals(R.id.playlist, Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId());
        assertListsAndPlays(activity, playList);
    }

    /** The screen lists both files of playList, plays the first, and plays the second once tapped. */
    public static void assertListsAndPlays(Activity activity, List<PageState> playList) {
        RecyclerView list = activity.findViewById(R.id.playList);
        // getChildCount counts the rows that are laid out, so 2 also means both rows were bound by
        // the adapter.
        assertEquals(2, list.getChildCount());
        assertEquals("first.mp4", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("second.mp4", ((TextView) list.getChildAt(1).findViewById(R.id.title)).getText().toString());
        VideoView player = activity.findViewById(R.id.videoView);
        // Robolectric's VideoView shadow records the last path given to setVideoPath, so this
        // checks which file was loaded without decoding it.
        assertEquals(playList.get(0).getPath(), shadowOf(player).getVideoPath());

        // Clicks the second row's item view, as a tap on the list would.
        list.getChildAt(1).performClick();
        assertEquals(playList.get(1).getPath(), shadowOf(player).getVideoPath());
        // A new path alone is not enough: playback must also have been started for the chosen
        // file.
        assertTrue(player.isPlaying());
    }
}
