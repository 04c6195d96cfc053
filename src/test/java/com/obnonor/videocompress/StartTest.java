/*
 * Starts the whole app over a temporary storage folder that holds one real video, then checks the
 * first screen it shows. An ffmpeg binary on the path is needed to make the clip. Launcher.launch
 * serves the folder as the media store, grants permissions, starts MainActivity and waits for
 * loading to finish. The test then reads the current navigation destination, the drawer menu and
 * the album list.
 */
package com.obnonor.videocompress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Menu;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.obnonor.videocompress.host.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** The start: VideoCompressApp and MainActivity come up with the drawer and the album list. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startsOnTheAlbumListWithTheDrawer() throws Exception {
        File storage = Files.createTempDirectory("storage").toFile();
        File video = new File(storage, "DCIM/Camera/clip.mp4");
        assertTrue(video.getParentFile().mkdirs());
        // The lavfi testsrc source writes a one-second 160x120 clip at 10 frames per second, and
        // exit code 0 means the file was written.
        assertEquals(0, new ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i",
                "testsrc=duration=1:size=160x120:rate=10", video.getPath()).inheritIO().start().waitFor());

        Activity activity = Launcher.launch(storage.getPath());

        assertEquals(R.id.album, Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId());
        Menu drawer = ((NavigationView) activity.findViewById(R.id.nav_view_main)).getMenu();
        // The six entries must all be visible, while the privacy options entry stays hidden.
        for (int id : new int[] {R.id.nav_about, R.id.nav_remove_ads, R.id.nav_termos, R.id.nav_policy, R.id.nav_rate, R.id.nav_share}) {
            assertTrue(drawer.findItem(id).isVisible());
        }
        assertFalse(drawer.findItem(R.id.nav_privacy_options).isVisible());
        RecyclerView albums = activity.findViewById(com.obnonor.videolibrary.R.id.recyclerView);
        // One folder holding one video gives exactly one album row.
        assertEquals(1, albums.getAdapter().getItemCount());
    }
}
