/*
 * Starts PreviewActivity with an intent whose extras carry a parcelable play list, lets the main
 * looper run and passes the activity to assertListsAndPlays. Both the entries and the checks come
 * from PlaylistTest's shared helpers, so this screen is judged by the same rules.
 */
package com.obnonor.videolibrary.ui.preview.activity;

import static com.obnonor.videocompress.ui.PlaylistTest.assertListsAndPlays;
import static com.obnonor.videocompress.ui.PlaylistTest.video;

import android.content.Intent;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.PageState;

/** PreviewActivity opened with a play list of two real files in its extras. */
@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void listsTheFilesOfTheExtrasAndPlaysTheChosenOne() throws Exception {
        ArrayList<PageState> playList = new ArrayList<>();
        playList.add(video(folder.getRoot(), "first.mp4"));
        playList.add(video(folder.getRoot(), "second.mp4"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class)
                .putParcelableArrayListExtra("playList", playList);

        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        // Runs the main-thread work that setup queued before the screen is checked.
        ShadowLooper.idleMainLooper();

        assertListsAndPlays(activity, playList);
    }
}
