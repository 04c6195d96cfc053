package com.obnonor.videocompress.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.obnonor.videocompress.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import unnamed.MainViewModel;
import unnamed.PageState;

/**
 * MainActivity started or re-delivered with an intent from outside: a file to open, a task to
 * cancel, or nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class OutsideIntentsTest {

    private static int destination(MainActivity activity) {
        return Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId();
    }

    @Test
    public void videoViewedFromAnotherAppOpensThePlaylist() {
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("content://media/external/video/media/7"), "video/mp4");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, view).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.playlist, destination(activity));
    }

    @Test
    public void audioSentToTheRunningAppOpensThePlaylist() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Intent send = new Intent(Intent.ACTION_SEND).setType("audio/mpeg")
                .putExtra(Intent.EXTRA_STREAM, Uri.parse("content://media/external/audio/media/3"));
        controller.newIntent(send);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.playlist, destination(controller.get()));
    }

    @Test
    public void executionIdWithoutFilesCancelsTheTask() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.newIntent(new Intent().putParcelableArrayListExtra("playList", new ArrayList<PageState>())
                .putExtra("executionId", 12L));
        shadowOf(Looper.getMainLooper()).idle();
        MainViewModel viewModel = new ViewModelProvider(controller.get()).get(MainViewModel.class);
        assertEquals(MainViewModel.State.Cancelled, viewModel.getState().getValue());
        assertEquals(R.id.album, destination(controller.get()));
    }

    @Test
    public void intentWithNeitherIsIgnored() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.newIntent(new Intent().putExtra("other", 1));
        shadowOf(Looper.getMainLooper()).idle();
        MainViewModel viewModel = new ViewModelProvider(controller.get()).get(MainViewModel.class);
        assertNull(viewModel.getState().getValue());
        assertTrue(destination(controller.get()) == R.id.album);
    }
}
