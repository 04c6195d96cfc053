package com.obnonor.videocompress.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import com.obnonor.videocompress.R;
import com.obnonor.videocompress.host.Launcher;
import com.obnonor.videolibrary.ui.widgets.SmallButton;


import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import unnamed.PageState;

/**
 * What the cut, crop and compression tests share: a video made by ffmpeg in the phone's storage
 * (four coloured quadrants - red, green / blue, yellow - under noise, with a tone), the app
 * started on it, a screen opened as the video menu opens it, touches, and reading the results.
 */
public final class EditingScreens {
    /**
     * The video is four quadrants of half these sizes. hstack and vstack join them back into a
     * WIDTH x HEIGHT frame: two 240x180 tiles give 480x360.
     */
    public static final int WIDTH = 480;
    public static final int HEIGHT = 360;
    public static final int SECONDS = 6;

    private EditingScreens() {
    }

    /** Makes storage/Camera/clip.mp4 and starts the app over storage. */
    public static Activity start(File storage) throws Exception {
        File video = new File(storage, "Camera/clip.mp4");
        video.getParentFile().mkdirs();
        // Each coloured quadrant is half the frame each way: 240x180.
        int w = WIDTH / 2, h = HEIGHT / 2;
        // With -g 25 at -r 25 there is a keyframe every 25 frames, one a second. The tone and the
        // colours both last SECONDS, so -shortest ends the file at 6 s. The noise uses allf=t, so
        // it changes from frame to frame.
        run("ffmpeg", "-v", "error", "-y",
                "-f", "lavfi", "-i", "color=c=red:s=" + w + "x" + h + ":d=" + SECONDS,
                "-f", "lavfi", "-i", "color=c=lime:s=" + w + "x" + h + ":d=" + SECONDS,
                "-f", "lavfi", "-i", "color=c=blue:s=" + w + "x" + h + ":d=" + SECONDS,
                "-f", "lavfi", "-i", "color=c=yellow:s=" + w + "x" + h + ":d=" + SECONDS,
                "-f", "lavfi", "-i", "sine=frequency=440:duration=" + SECONDS,
                "-filter_complex", "[0][1]hstack[t];[2][3]hstack[b];[t][b]vstack,noise=alls=20:allf=t,format=yuv420p[v]",
                "-map", "[v]", "-map", "4:a", "-c:v", "libx264", "-preset", "ultrafast", "-g", "25", "-r", "25",
                "-c:a", "aac", "-shortest", video.getPath());
        // The video is written before the app starts over the same storage folder. clip() then
        // expects a media store row for it.
        return Launcher.launch(storage.getPath());
    }

    /**
     * The video as the gallery and the video menu hand it on: its media store row (id, path, uri,
     * size, duration) and the probed frame size, bit rate and audio.
     */
    public static PageState clip(Context context, File storage) throws Exception {
        File file = new File(storage, "Camera/clip.mp4");
        PageState state = new PageState();
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id", "_size", "duration"}, "_data = ?", new String[]{file.getPath()}, null)) {
            // This fails when the media store has no row for the path.
            assertTrue(cursor.moveToFirst());
            state.setId(cursor.getLong(0));
            state.setSize(cursor.getLong(1));
            state.setDuration(cursor.getLong(2));
        }
        Map<String, String> probe = probe(file);
        state.setPath(file.getPath());
        // The uri is the media store's video uri with the row id appended.
        state.setUri(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, String.valueOf(state.getId())));
        state.setTitle(file.getName());
        state.setMimeType("video/mp4");
        state.setWidth(Long.parseLong(probe.get("width")));
        state.setHeight(Long.parseLong(probe.get("height")));
        // ffprobe gives the format bit rate in bits per second. Integer division turns it into
        // kb/s, so 1,234,567 becomes 1234.
        state.setBitrate(Long.parseLong(probe.get("bit_rate")) / 1000);
        // Always true, because start() muxes the sine track in as audio.
        state.setHasAudio(true);
        return state;
    }

    /** Opens a screen of the navigation graph with these arguments, as an action would. */
    public static Fragment open(Activity activity, int destination, Bundle arguments) throws Exception {
        navController(activity).navigate(destination, arguments);
        // Settling lets the new destination create its view before current() returns it.
        Launcher.settle();
        return current(activity);
    }

    public static NavController navController(Activity activity) {
        return Navigation.findNavController(activity, R.id.nav_host_fragment);
    }

    public static Fragment current(Activity activity) {
        NavHostFragment host = (NavHostFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment);
        // The primary navigation fragment of the host is the destination now shown.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** A tap on one of the screens' buttons (a SmallButton, whose inner button takes the clicks). */
    public static void tap(View smallButton) {
        ((SmallButton) smallButton).getBinding().button.performClick();
    }

    /** A finger put down at (x0, y0), moved in steps to (x1, y1) and lifted. */
    public static void drag(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // There are ten moves 10 ms apart, each a tenth further. From x0 = 0 to x1 = 100 they land
        // at 10, 20, ..., 100, so the last move already reaches the end point.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        // The lift comes 10 ms after the last move. Every event shares down time t, as one
        // gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x1, y1, 0));
        // This runs whatever the touches posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until the condition holds (a task's end), at most two minutes. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 1200 rounds of 100 ms is about two minutes, plus the time spent idling.
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // The condition is checked once more, so a success on the last round still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Waits for the result in the playlist and probes its file (its path under "file"). */
    public static Map<String, String> result(Activity activity) throws Exception {
        waitFor(() -> navController(activity).getCurrentDestination().getId() == R.id.playlist);
        ArrayList<PageState> playList = navController(activity).getCurrentBackStackEntry()
                .getArguments().getParcelableArrayList("playList");
        File file = file(activity, playList.get(0));
        Map<String, String> probe = probe(file);
        probe.put("file", file.getPath());
        return probe;
    }

    /** The file of a task's result, found in the media store by the result's uri. */
    public static File file(Context context, PageState result) {
        try (Cursor cursor = context.getContentResolver().query(result.getUri(), new String[]{"_data"}, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            return new File(cursor.getString(0));
        }
    }

    /** ffprobe's width, height, duration (seconds), bit_rate and size of the file. */
    public static Map<String, String> probe(File file) throws Exception {
        Process process = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
                "stream=width,height:format=duration,bit_rate,size", "-of", "default=nw=1", file.getPath()).start();
        Map<String, String> values = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            for (String line; (line = reader.readLine()) != null; ) {
                // A limit of 2 keeps any later '=' inside the value. A line without '=' would
                // throw here.
                String[] pair = line.split("=", 2);
                values.put(pair[0], pair[1]);
            }
        }
        // All output is read before waiting, so a full output pipe cannot stall ffprobe.
        assertEquals(0, process.waitFor());
        return values;
    }

    /** Whether the file has an audio stream. */
    public static boolean hasAudio(File file) throws Exception {
        Process process = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "a", "-show_entries",
                "stream=index", "-of", "csv=p=0", file.getPath()).start();
        byte[] out = process.getInputStream().readAllBytes();
        assertEquals(0, process.waitFor());
        // csv prints one index line per audio stream, so any output means at least one.
        return out.length > 0;
    }

    /** The colour of the file's first frame averaged to one pixel: {r, g, b}. */
    public static int[] averageColour(File file) throws Exception {
        Process process = new ProcessBuilder("ffmpeg", "-v", "error", "-i", file.getPath(), "-frames:v", "1",
                "-vf", "scale=1:1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-").start();
        byte[] rgb = process.getInputStream().readAllBytes();
        assertEquals(0, process.waitFor());
        // scale=1:1 with rgb24 leaves three bytes. Java bytes are signed, so & 0xff turns 255 back
        // from -1.
        return new int[]{rgb[0] & 0xff, rgb[1] & 0xff, rgb[2] & 0xff};
    }

    private static void run(String... command) throws Exception {
        List<String> args = new ArrayList<>(Arrays.asList(command));
        // inheritIO shows ffmpeg's errors in the test output.
        assertEquals(0, new ProcessBuilder(args).inheritIO().start().waitFor());
    }
}
