/*
 * setUp writes a two-second 320x240 video with a tone into the Camera folder of a temporary
 * storage root and launches the app over that root. open looks the clip up in the media store and
 * navigates to a tool screen with it under "videoPojo". Each test then records every file under
 * storage, triggers the export, and calls awaitOutput, which waits for the playlist destination
 * and returns the one new file. The output is checked by running ffprobe or ffmpeg through run,
 * which fails the test on any non-zero exit.
 */
package com.obnonor.videocompress.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.obnonor.videocompress.R;
import com.obnonor.videocompress.host.Launcher;
import com.obnonor.videolibrary.ui.widgets.SmallButton;
import com.warkiz.widget.IndicatorSeekBar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.PageState;

/**
 * The rotation, fast forward and mosaic screens, opened from the main window with a real video,
 * write the rotated video, the faster video and the PNG mosaic, then open the playlist.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolScreensTest {
    /**
     * Its root is the storage the app is launched over; outputs are found by comparing the file
     * sets before and after an export, not by a known path.
     */
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    /**
     * JUnit makes a new instance for each test method, so these three fields are set afresh by
     * setUp every time.
     */
    private File clip;
    private Activity activity;
    private NavController nav;

    @Before
    public void setUp() throws Exception {
        clip = new File(storage.newFolder("Camera"), "clip.mp4");
        // testsrc at 25 frames per second for two seconds gives 50 frames of 320x240. -shortest
        // ends the file at the shorter of the picture and the sine stream.
        run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=25:duration=2",
                "-f", "lavfi", "-i", "sine=duration=2", "-pix_fmt", "yuv420p", "-shortest", clip.getPath());
        // The app must be launched before open queries the media store for the clip's row.
        activity = Launcher.launch(storage.getRoot().getPath());
        nav = Navigation.findNavController(activity, R.id.nav_host_fragment);
    }

    /** Opens a destination the way the video menu does: the video under "videoPojo". */
    private Fragment open(int destination) throws Exception {
        PageState video = new PageState();
        // Finds the clip's row by its _data path to get the id and duration the screen receives.
        try (Cursor c = activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id", "duration"}, "_data = ?", new String[]{clip.getPath()}, null)) {
            c.moveToFirst();
            video.setId(c.getLong(0));
            video.setDuration(c.getLong(1));
        }
        video.setPath(clip.getPath());
        video.setTitle("clip");
        video.setMimeType("video/mp4");
        // The size comes from the file on disk, not from the media store row.
        video.setSize(clip.length());
        Bundle args = new Bundle();
        args.putParcelable("videoPojo", video);
        nav.navigate(destination, args);
        Launcher.settle();
        // The primary navigation fragment of the nav host's child manager is the screen that
        // navigate just opened.
        return ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Waits for the playlist, then returns the file the task wrote. */
    private File awaitOutput(Set<File> before) throws Exception {
        // Up to 240 rounds of 250 ms, about one minute; each round idles the main looper so the
        // task's posted results and its navigation can run.
        for (int i = 0; i < 240 && nav.getCurrentDestination().getId() != R.id.playlist; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(250);
        }
        // Reaching this line without being on the playlist means the wait ran out.
        assertEquals(R.id.playlist, nav.getCurrentDestination().getId());
        List<File> added = new ArrayList<>(files(storage.getRoot()));
        added.removeAll(before);
        // Exactly one file must be new; the message lists them all when there are none or several.
        assertEquals(added.toString(), 1, added.size());
        return added.get(0);
    }

    @Test
    public void rotationWritesEachTurnedVideo() throws Exception {
        // Index i of this array must match ffmpeg's transpose=i, whose values 0 to 3 are
        // cclock_flip, clock, cclock and clock_flip.
        int[] views = {R.id.counterClockwiseVerticalFlip, R.id.clockwise, R.id.counterClockwise, R.id.clockwiseVerticalFlip};
        for (int transpose = 0; transpose < views.length; transpose++) {
            // The screen is opened again for each turn, because the end of each pass pops back to
            // the album.
            Fragment screen = open(R.id.rotation);
            Set<File> before = files(storage.getRoot());
            screen.requireView().findViewById(views[transpose]).performClick();
            File out = awaitOutput(before);
            // Every one of the four quarter turns swaps 320x240 to 240x320, so size alone cannot
            // tell the turns apart; the frame comparison below does that.
            assertEquals("240x320", probe(out, "stream=width,height", "x"));
            // The first frame is closest to FFmpeg's own transpose of the input's first frame.
            byte[] frame = frame(out.getPath(), null);
            int best = -1;
            long bestDistance = Long.MAX_VALUE;
            // Each of the four references is an 8x8 grey thumbnail of the input after one
            // transpose value. The distance is the sum of the absolute differences over its 64
            // bytes, and the smallest distance wins.
            for (int t = 0; t < 4; t++) {
                byte[] reference = frame(clip.getPath(), "transpose=" + t);
                long distance = 0;
                // Masking with 0xff reads the bytes as 0 to 255 instead of signed values.
                for (int p = 0; p < frame.length; p++) distance += Math.abs((frame[p] & 0xff) - (reference[p] & 0xff));
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = t;
                }
            }
            // The nearest reference must be the transpose with the same index as the clicked
            // button.
            assertEquals(transpose, best);
            assertTrue(out.delete());        // the next turn writes under the same name
            // false keeps the album on the stack, so the next open starts from the album again.
            nav.popBackStack(R.id.album, false);
        }
    }

    @Test
    public void fastForwardWritesAFasterVideo() throws Exception {
        Fragment screen = open(R.id.fast_forward);
        // The cast of child 1 assumes the IndicatorSeekBar wraps a plain SeekBar at that position,
        // whose progress the widget reads.
        IndicatorSeekBar speed = screen.requireView().findViewById(R.id.speedSeekBar);
        ((SeekBar) speed.getChildAt(1)).setProgress(16);        // the last tick: 4.0x
        Set<File> before = files(storage.getRoot());
        ((SmallButton) screen.requireView().findViewById(R.id.exportButton)).getBinding().button.performClick();
        File out = awaitOutput(before);
        // With one entry the separator does not matter; an empty string becomes "," in probe.
        double seconds = Double.parseDouble(probe(out, "stream=duration", ""));
        // Two seconds at 4.0x is about half a second; the bound of 1.0 still fails any speed of 2x
        // or less.
        assertTrue("duration " + seconds, seconds < 1.0);
    }

    @Test
    public void mosaicWritesAPngOfTheChosenGrid() throws Exception {
        Fragment screen = open(R.id.mosaic);
        RecyclerView list = screen.requireView().findViewById(R.id.recyclerView);
        // Without measure and layout the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        Set<File> before = files(storage.getRoot());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();        // 3 x 3
        File out = awaitOutput(before);
        // The mosaic is a still image, so only a name ending in .png is accepted.
        assertTrue(out.getName(), out.getName().endsWith(".png"));
        // Nine tiles of 106x80 (the 320x240 frame divided by three).
        assertEquals("318x240", probe(out, "stream=width,height", "x"));
    }

    /**
     * Collects every regular file under dir, at any depth, as a set for comparing before and after
     * an export.
     */
    public static Set<File> files(File dir) {
        Set<File> all = new HashSet<>();
        File[] children = dir.listFiles();
        // listFiles returns null when dir is not a readable directory; that case gives an empty
        // set.
        if (children != null) {
            for (File f : children) {
                if (f.isDirectory()) all.addAll(files(f));
                else all.add(f);
            }
        }
        return all;
    }

    /** Entries of the first video stream. */
    private static String probe(File file, String entries, String separator) throws Exception {
        // p=0 drops the section name, and s sets the separator between values, so width and height
        // come back as, for example, "240x320". trim removes ffprobe's trailing newline.
        return new String(run("ffprobe", "-v", "error", "-select_streams", "v:0",
                "-show_entries", entries, "-of",
                "csv=p=0:s=" + (separator.isEmpty() ? "," : separator), file.getPath())).trim();
    }

    /** The first frame as 8x8 grey bytes, after the filter when one is given. */
    private static byte[] frame(String path, String filter) throws Exception {
        // For example, a filter of "transpose=1" gives "transpose=1,scale=8:8", and null gives
        // "scale=8:8"; the gray format then makes 64 bytes.
        String vf = (filter == null ? "" : filter + ",") + "scale=8:8";
        return run("ffmpeg", "-v", "error", "-i", path, "-vf", vf, "-frames:v", "1", "-f", "rawvideo",
                "-pix_fmt", "gray", "-");
    }

    private static byte[] run(String... command) throws Exception {
        // stderr goes to the test output, and stdout is read to its end before waitFor, so the
        // process cannot block on a full pipe.
        Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = process.getInputStream()) {
            in.transferTo(out);
        }
        // A non-zero exit fails the test even if some output was read.
        assertEquals(0, process.waitFor());
        return out.toByteArray();
    }
}
