/*
 * Checks the cut screen on the clip from EditingScreens. A helper drags the two thumbs of the
 * RangeSeekBarView to about 20% and 85% of its width. It turns their percent values into
 * millisecond start and end times kept in fields. The Save test compares the output's duration and
 * width with that range. The Compress test checks the navigation arguments and what the
 * CompressionTabFragment's FlagViewModel takes from them. The last test works on a standalone,
 * measured bar and checks that dragging the left thumb leftwards keeps the gap to the right thumb.
 */
package com.obnonor.videocompress.ui.cut.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.obnonor.videocompress.R;
import com.obnonor.videocompress.host.Launcher;
import com.obnonor.videocompress.ui.EditingScreens;
import com.obnonor.videocompress.ui.compress.fragment.CompressionTabFragment;
import com.video.trimmer.view.RangeSeekBarView;

import java.io.File;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.FlagViewModel;
import unnamed.PageState;

/**
 * The cut screen on a real video: the range set with the two thumbs is cut by Save, and handed to
 * the compression screen by Compress.
 */
@RunWith(RobolectricTestRunner.class)
public class CutFragmentTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Activity activity;
    private CutFragment cut;
    /**
     * Start and end of the chosen range in milliseconds, set by openAndChooseRange and read by the
     * tests.
     */
    private long start;
    private long end;

    /** Opens the cut screen and moves the thumbs to about 20% and 85% of the video. */
    private PageState openAndChooseRange() throws Exception {
        File storage = folder.newFolder("storage");
        activity = EditingScreens.start(storage);
        PageState video = EditingScreens.clip(activity, storage);
        Bundle arguments = new Bundle();
        arguments.putParcelable("videoPojo", video);
        cut = (CutFragment) EditingScreens.open(activity, R.id.cut, arguments);
        RangeSeekBarView bar = cut.requireView().findViewById(R.id.range_seek_bar_view);
        // The left thumb starts at the bar's left edge, so a touch at x 2 grabs it and moves it to
        // 20% of the width.
        EditingScreens.drag(bar, 2, 10, bar.getWidth() * 0.2f, 10);
        // Two pixels past the right thumb's position lands the touch on it rather than on the left
        // one.
        float right = bar.getThumbs().get(1).getPixel() + 2;
        EditingScreens.drag(bar, right, 10, bar.getWidth() * 0.85f, 10);
        // Thumb values are percentages of the video. For example, a 6000 ms video with value 20
        // gives 6000 × 20 / 100 = 1200 ms.
        start = (long) (video.getDuration() * bar.getThumbValue(0) / 100);
        end = (long) (video.getDuration() * bar.getThumbValue(1) / 100);
        // The drag lands within 5% of the duration of the intended point, as thumb positions are
        // pixels, not exact percentages.
        assertEquals(0.2 * video.getDuration(), start, 0.05 * video.getDuration());
        assertEquals(0.85 * video.getDuration(), end, 0.05 * video.getDuration());
        return video;
    }

    @Test
    public void saveCutsTheRange() throws Exception {
        openAndChooseRange();
        EditingScreens.tap(cut.requireView().findViewById(R.id.save_button));
        Map<String, String> probe = EditingScreens.result(activity);
        // Milliseconds become seconds to match the probed duration, within 0.1 s.
        assertEquals((end - start) / 1000.0, Double.parseDouble(probe.get("duration")), 0.1);
        // Cutting keeps the frame width unchanged.
        assertEquals(String.valueOf(EditingScreens.WIDTH), probe.get("width"));
    }

    @Test
    public void compressOpensTheCompressionScreenWithTheRange() throws Exception {
        PageState video = openAndChooseRange();
        EditingScreens.tap(cut.requireView().findViewById(R.id.compress_button));
        Launcher.settle();

        assertEquals(R.id.compression, EditingScreens.navController(activity).getCurrentDestination().getId());
        Bundle arguments = EditingScreens.navController(activity).getCurrentBackStackEntry().getArguments();
        assertEquals(video, arguments.getParcelable("videoPojo"));
        assertTrue(arguments.getBoolean("CutMode"));
        // CutDuration is the range length in milliseconds.
        assertEquals(end - start, arguments.getLong("CutDuration"));
        // The range is start to end of the video: the seek point plus the times counted from it.
        double seek = Double.parseDouble(arguments.getString("CutSeek"));
        // Example: with start 1200 ms, CutSeek plus CutStart must come to 1.2 s within 1 ms.
        assertEquals(start / 1000.0, seek + Double.parseDouble(arguments.getString("CutStart")), 0.001);
        assertEquals(end / 1000.0, seek + Double.parseDouble(arguments.getString("CutEnd")), 0.001);

        // The compression screen takes the range and the cut duration.
        FlagViewModel flags = ((CompressionTabFragment) EditingScreens.current(activity)).getViewModel();
        assertTrue(flags.getCutMode());
        assertEquals(arguments.getString("CutStart"), flags.getCutStart());
        // The page state's duration becomes the cut length, so later estimates use the range and
        // not the whole video.
        assertEquals(end - start, flags.getPageState().getValue().getDuration());
    }

    @Test
    public void leftThumbDraggedLeftPullsTheRightOneAlongAtTheLongestRange() {
        // The bar is built with no attributes and only measured, not laid out in a window.
        RangeSeekBarView bar = new RangeSeekBarView(RuntimeEnvironment.getApplication(), null);
        bar.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        // Thumb values are percentages, here 40% and 70% of the bar.
        bar.setThumbValue(0, 40);
        bar.setThumbValue(1, 70);
        bar.updateThumbs();        // the range between the thumbs becomes the longest one
        // The gap in pixels that the drag below must preserve.
        float longest = bar.getThumbs().get(1).getPixel() - bar.getThumbs().get(0).getPixel();
        float left = bar.getThumbs().get(0).getPixel() + 2;
        // Dragging the left thumb 100 pixels left, starting 2 pixels inside it.
        EditingScreens.drag(bar, left, 10, left - 100, 10);
        // The thumb ends 100 pixels left of its old position, which is left - 2 - 100, within 1
        // pixel.
        assertEquals(left - 102, bar.getThumbs().get(0).getPixel(), 1);
        // An unchanged gap shows that the right thumb was pulled along by the same distance.
        assertEquals(longest, bar.getThumbs().get(1).getPixel() - bar.getThumbs().get(0).getPixel(), 1);
    }
}
