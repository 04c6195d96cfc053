/*
 * Builds a real storage tree of ffmpeg-made videos, points MediaStoreProvider at it and mounts
 * each old screen as a framework Fragment inside a plain Activity host. The open method fixes the
 * order both tests depend on: files first, then the provider, the activity, the permission and the
 * fragment commit, and last an idled main looper so queued work has run before any view is read.
 * The OldCamera folder, whose name contains the host's album name, makes the grid test fail if
 * videos were matched to the album by substring.
 */
package com.obnonor.videolibrary.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnonor.videocompress.host.MediaStoreProvider;
import com.obnonor.videolibrary.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import unnamed.Album;
import unnamed.OnSelectGalleryVideoListener;
import unnamed.PageState;

/** The old album list and video grid open under a host that gives them their album, and list it. */
@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {
    /**
     * A fresh root is created for each test and deleted after it, so the three videos never carry
     * over between tests.
     */
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    /** The host of both old screens: it names the album "Camera". */
    public static class Host extends Activity
            implements AlbumGalleryFragment.OnSelectGalleryAlbumListener, OnSelectGalleryVideoListener {
        @Override
        public void onAlbumSelected(Album album) {
        }

        @Override
        public String getSelectedAlbumName() {
            // The grid test expects the titles a and b because of this name.
            return "Camera";
        }

        @Override
        public void onVideoSelected(PageState video) {
        }
    }

    /** Two videos in Camera, and one in OldCamera, whose path holds the name Camera too. */
    private Host open(Fragment fragment) throws Exception {
        File camera = storage.newFolder("Camera");
        File oldCamera = storage.newFolder("OldCamera");
        for (File file : new File[]{new File(camera, "a.mp4"), new File(camera, "b.mp4"), new File(oldCamera, "c.mp4")}) {
            // Needs an ffmpeg binary on the PATH; lavfi's testsrc gives a one-second 160x120 clip,
            // and the container follows from the .mp4 name.
            Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i",
                    "testsrc=size=160x120:duration=1", "-pix_fmt", "yuv420p", file.getPath())
                    .inheritIO().start();
            // A non-zero exit stops the test here, before any screen is opened.
            assertEquals(0, ffmpeg.waitFor());
        }
        // Installed after all three files exist and before the activity is built.
        MediaStoreProvider.install(storage.getRoot());
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // Granted before the fragment is added, so the permission already holds when the fragment
        // is attached.
        shadowOf(host).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // commitNow runs the transaction at once instead of queueing it.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    @Test
    public void albumListShowsTheAlbumWithItsVideoCount() throws Exception {
        Host host = open(new AlbumGalleryFragment());
        ListView list = host.findViewById(R.id.listView);
        // One entry per folder: Camera and OldCamera.
        assertEquals(2, list.getAdapter().getCount());
        // Each name carries its video count in parentheses: two for Camera, one for OldCamera.
        assertEquals("Camera (2)", ((Album) list.getAdapter().getItem(0)).getName());
        assertEquals("OldCamera (1)", ((Album) list.getAdapter().getItem(1)).getName());
    }

    @Test
    public void videoGridShowsTheAlbumsVideosUnderADateHeader() throws Exception {
        Host host = open(new VideoGridFragment());
        RecyclerView grid = host.findViewById(R.id.recycler_view);
        // Robolectric does not lay views out by itself; without measure and layout the
        // RecyclerView would create no children. 480x800 is large enough for all three items.
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
        // Three items: the date header plus the two Camera videos; c.mp4 in OldCamera is not among
        // them.
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(3, grid.getChildCount());
        Set<String> titles = new HashSet<>();
        // Starts at 1 to skip the header at position 0.
        for (int i = 1; i < 3; i++) {
            titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        // A set, so the order of a and b does not matter; the titles carry no extension.
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), titles);
    }
}
