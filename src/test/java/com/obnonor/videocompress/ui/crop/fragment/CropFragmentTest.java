/*
 * Checks the crop screen on the clip from EditingScreens. A helper drags the crop rectangle's top
 * left corner from the corner of the shown frame to 55% of its width and height, so the rectangle
 * is the lower right 45% of the frame. The Save tests read the written file through
 * EditingScreens.result and check its size. One of them also checks its average colour. The
 * Compress test checks the navigation arguments and the FlagViewModel of the
 * CompressionTabFragment they open. For a 480x360 frame the numbers follow as 0.55 × 480 = 264 and
 * 0.55 × 360 = 198 for the corner, and 0.45 × 480 = 216 by 0.45 × 360 = 162 for the size.
 */
package com.obnonor.videocompress.ui.crop.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.obnonor.videocompress.R;
import com.obnonor.videocompress.host.Launcher;
import com.obnonor.videocompress.ui.EditingScreens;
import com.obnonor.videocompress.ui.compress.fragment.CompressionTabFragment;
import com.video.trimmer.view.VideoCropper;

import java.io.File;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.FlagViewModel;
import unnamed.PageState;

/**
 * The crop screen on a real video: the rectangle dragged inside the yellow quadrant is cropped by
 * Save, and handed to the compression screen by Compress.
 */
@RunWith(RobolectricTestRunner.class)
public class CropFragmentTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Both fields are set by openAndChooseRectangle and read by the tests, so each test must call
     * it first.
     */
    private Activity activity;
    private CropFragment crop;

    /**
     * Opens the crop screen and drags the top left corner from the frame's corner to 55% of it.
     * Without a path, the video is known by its content uri alone.
     */
    private PageState openAndChooseRectangle(boolean withPath) throws Exception {
        File storage = folder.newFolder("storage");
        activity = EditingScreens.start(storage);
        PageState video = EditingScreens.clip(activity, storage);
        // With no path, the crop has to read the video through its content uri.
        if (!withPath) video.setPath(null);
        Bundle arguments = new Bundle();
        arguments.putParcelable("videoPojo", video);
        crop = (CropFragment) EditingScreens.open(activity, R.id.crop, arguments);
        VideoCropper cropper = crop.requireView().findViewById(R.id.video_cropper);
        // The frame is shown fitted and centred in the view.
        float scale = Math.min(cropper.getWidth() / (float) EditingScreens.WIDTH, cropper.getHeight() / (float) EditingScreens.HEIGHT);
        float left = (cropper.getWidth() - EditingScreens.WIDTH * scale) / 2;
        float top = (cropper.getHeight() - EditingScreens.HEIGHT * scale) / 2;
        // Starts at the shown frame's top left corner, where the crop handle sits, and ends at 55%
        // of the shown width and height, both offset by the same left and top margins.
        EditingScreens.drag(cropper, left, top, left + 0.55f * EditingScreens.WIDTH * scale, top + 0.55f * EditingScreens.HEIGHT * scale);
        return video;
    }

    @Test
    public void saveCropsTheRectangle() throws Exception {
        openAndChooseRectangle(true);
        EditingScreens.tap(crop.requireView().findViewById(R.id.save_button));
        Map<String, String> probe = EditingScreens.result(activity);
        // The 2 pixel tolerance absorbs rounding between view pixels and video pixels.
        assertEquals(216, Integer.parseInt(probe.get("width")), 2);
        assertEquals(162, Integer.parseInt(probe.get("height")), 2);
        int[] rgb = EditingScreens.averageColour(new File(probe.get("file")));
        // Red and green high with blue low means the averaged output lies inside the yellow
        // quadrant.
        assertTrue("yellow: " + rgb[0] + "," + rgb[1] + "," + rgb[2], rgb[0] > 180 && rgb[1] > 180 && rgb[2] < 90);
    }

    @Test
    public void saveCropsAVideoKnownByItsUriAlone() throws Exception {
        openAndChooseRectangle(false);
        EditingScreens.tap(crop.requireView().findViewById(R.id.save_button));
        assertEquals(216, Integer.parseInt(EditingScreens.result(activity).get("width")), 2);
    }

    @Test
    public void compressOpensTheCompressionScreenWithTheRectangle() throws Exception {
        PageState video = openAndChooseRectangle(true);
        EditingScreens.tap(crop.requireView().findViewById(R.id.compress_button));
        // Lets the navigation to the compression screen finish before its back stack entry is
        // read.
        Launcher.settle();

        assertEquals(R.id.compression, EditingScreens.navController(activity).getCurrentDestination().getId());
        Bundle arguments = EditingScreens.navController(activity).getCurrentBackStackEntry().getArguments();
        assertEquals(video, arguments.getParcelable("videoPojo"));
        assertTrue(arguments.getBoolean("CropMode"));
        assertEquals(216, arguments.getLong("CropWidth"), 2);
        assertEquals(162, arguments.getLong("CropHeight"), 2);
        assertEquals(264, arguments.getInt("CropX"), 2);
        assertEquals(198, arguments.getInt("CropY"), 2);

        // The compression screen takes the rectangle, and the video's size becomes the rectangle's.
        FlagViewModel flags = ((CompressionTabFragment) EditingScreens.current(activity)).getViewModel();
        assertTrue(flags.getCropMode());
        assertEquals(arguments.getInt("CropX"), flags.getCropX());
        // The compression screen replaces the video's resolution width with the crop width it
        // received.
        assertEquals(arguments.getLong("CropWidth"), flags.getPageState().getValue().getResolution().getWidth());
    }
}
