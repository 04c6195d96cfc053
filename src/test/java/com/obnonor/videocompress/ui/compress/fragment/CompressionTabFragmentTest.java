package com.obnonor.videocompress.ui.compress.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.obnonor.videocompress.R;
import com.obnonor.videocompress.host.Launcher;
import com.obnonor.videocompress.ui.EditingScreens;

import java.io.File;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.FfmpegOutputParser;
import unnamed.PageState;
import unnamed.VideoSize;

/**
 * The three tabs of the compression screen on a real 480x360 video of 6 s: each compresses it to the
 * chosen resolution at about the estimated size; the low quality tab with a cut range (and the
 * audio removed by the options header) and the custom tab with a crop rectangle, as the cut and
 * crop screens hand them on.
 */
@RunWith(RobolectricTestRunner.class)
public class CompressionTabFragmentTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Activity activity;
    private PageState video;
    private CompressionTabFragment screen;

    /**
     * Makes a fresh "storage" folder, which TemporaryFolder refuses to make twice, so a test may
     * call this only once.
     */
    private void open(Bundle arguments) throws Exception {
        File storage = folder.newFolder("storage");
        activity = EditingScreens.start(storage);
        video = EditingScreens.clip(activity, storage);
        arguments.putParcelable("videoPojo", video);
        screen = (CompressionTabFragment) EditingScreens.open(activity, R.id.compression, arguments);
    }

    /**
     * Jumps without smooth scrolling so the page is attached once things settle. The lookup relies
     * on the child fragment's tag being "f" plus the position.
     */
    private Fragment tab(int position) throws Exception {
        screen.getBinding().viewPager.setCurrentItem(position, false);
        Launcher.settle();
        return screen.getChildFragmentManager().findFragmentByTag("f" + position);
    }

    /** Taps the option of this resolution in a quality tab. */
    private void choose(Fragment tab, String resolution) {
        // Only the option rows laid out on screen are children of the list, so the resolution must
        // be visible to be found.
        RecyclerView list = (RecyclerView) tab.requireView();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.resolution);
            if (label.getText().toString().equals(resolution)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no option " + resolution);
    }

    /** The size the app estimates for the option: the video's bit rate scaled by area, divided. */
    private long estimate(VideoSize frame, VideoSize output, int divisor, long duration) {
        // From 480x360 to 320x240 the area goes from 172800 to 76800 pixels. The divisor is 2 for
        // the high quality tab and 4 for the low one.
        long bitrate = FfmpegOutputParser.scaleByArea(frame, output, video.getBitrate()) / divisor;
        return FfmpegOutputParser.estimateSizeBytes(bitrate, duration, true);
    }

    @Test
    public void highQualityTab() throws Exception {
        open(new Bundle());
        TabLayout tabs = screen.getBinding().tabLayout;
        assertEquals("High quality", tabs.getTabAt(0).getText().toString());
        assertEquals("Low quality", tabs.getTabAt(1).getText().toString());
        assertEquals("Custom", tabs.getTabAt(2).getText().toString());
        choose(tab(0), "320x240");
        Map<String, String> probe = EditingScreens.result(activity);
        assertEquals("320", probe.get("width"));
        assertEquals("240", probe.get("height"));
        long expected = estimate(new VideoSize("480x360", 480, 360), new VideoSize("320x240", 320, 240), 2, video.getDuration());
        // The real encode is only roughly the estimate, so the size may be off by up to 35% either
        // way.
        assertEquals(expected, Long.parseLong(probe.get("size")), expected * 0.35);
    }

    @Test
    public void lowQualityTabWithACut() throws Exception {
        // The range 1.0 s to 5.0 s as the cut screen hands it on.
        Bundle arguments = new Bundle();
        // Times are strings in seconds counted from CutSeek: 1.000 plus 0.000 to 4.000 gives 1.0 s
        // to 5.0 s.
        arguments.putBoolean("CutMode", true);
        arguments.putString("CutSeek", "1.000");
        arguments.putString("CutStart", "0.000");
        arguments.putString("CutEnd", "4.000");
        // Kept consistent with the times: 4.000 minus 0.000 is 4 s, or 4000 ms.
        arguments.putLong("CutDuration", 4000L);
        open(arguments);
        // The header shows the cut's duration; the first switch of the options header removes the audio.
        assertTrue(((TextView) screen.requireView().findViewById(R.id.headerInfo)).getText().toString().startsWith("00:04"));
        screen.requireView().findViewById(R.id.first_option).performClick();
        // Lets the switch's change reach the view model before it is read.
        Launcher.settle();
        assertTrue(screen.getViewModel().getRemoveAudio().getValue());
        choose(tab(1), "320x240");
        Map<String, String> probe = EditingScreens.result(activity);
        assertFalse(EditingScreens.hasAudio(new File(probe.get("file"))));
        assertEquals("320", probe.get("width"));
        assertEquals("240", probe.get("height"));
        // The output covers the cut's 4 s, give or take 0.1 s of encoder rounding.
        assertEquals(4.0, Double.parseDouble(probe.get("duration")), 0.1);
        // The estimate uses the cut's 4000 ms rather than the whole video's duration.
        long expected = estimate(new VideoSize("480x360", 480, 360), new VideoSize("320x240", 320, 240), 4, 4000L);
        assertEquals(expected, Long.parseLong(probe.get("size")), expected * 0.35);
    }

    @Test
    public void customTabWithACrop() throws Exception {
        // The yellow quadrant, as the crop screen hands it on.
        Bundle arguments = new Bundle();
        // 240x180 starting at 240,180 is the bottom right quarter of the 480x360 frame.
        arguments.putBoolean("CropMode", true);
        arguments.putLong("CropWidth", 240L);
        arguments.putLong("CropHeight", 180L);
        arguments.putInt("CropX", 240);
        arguments.putInt("CropY", 180);
        open(arguments);
        Fragment custom = tab(2);
        // Progress 40 of 90 is a scale of 50%.
        ((SeekBar) custom.requireView().findViewById(R.id.scalePercentProgressBar)).setProgress(40);
        assertEquals("120x90", ((TextView) custom.requireView().findViewById(R.id.resolutionText)).getText().toString());
        // The button of this id starts the custom compression.
        custom.requireView().findViewById(R.id.buttonVibrateFolder).performClick();
        Map<String, String> probe = EditingScreens.result(activity);
        assertEquals("120", probe.get("width"));
        assertEquals("90", probe.get("height"));
        int[] rgb = EditingScreens.averageColour(new File(probe.get("file")));
        // The cropped quadrant must still be yellow on average: high red and green, low blue.
        assertTrue("yellow: " + rgb[0] + "," + rgb[1] + "," + rgb[2], rgb[0] > 180 && rgb[1] > 180 && rgb[2] < 90);
    }
}
