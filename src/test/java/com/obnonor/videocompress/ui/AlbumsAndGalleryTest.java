/*
 * Tests the album list and the gallery screens against real files that ffmpeg makes once for the
 * whole class in a shared temporary folder. Each test hosts one fragment in a bare
 * AppCompatActivity through show. show reinstalls MediaStoreProvider over the folder and can grant
 * the media permissions. It then sets the app's navigation graph with a navigator that only
 * records destinations and waits for background loading with Launcher.settle. The assertions read
 * adapter items, grid spans, back stack arguments, toasts and whether the activity finishes. The
 * Config uses a plain Application, so the app's own application class does not run here.
 */
package com.obnonor.videocompress.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.view.Window;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavDestination;
import androidx.navigation.NavHostController;
import androidx.navigation.Navigation;
import androidx.navigation.Navigator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnonor.videocompress.R;
import com.obnonor.videocompress.host.Launcher;
import com.obnonor.videocompress.host.MediaStoreProvider;
import com.obnonor.videocompress.ui.album.CompressAlbumFragment;
import com.obnonor.videocompress.ui.gallery.CompressGalleryFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.Album;
import unnamed.AlbumAdapter;
import unnamed.PageState;
import unnamed.VideoAdapter;

/**
 * Albums and gallery over a storage folder of real files made with ffmpeg: two folders of
 * videos, one MP3 in Music/VideoMP3, and a video under a path the album query excludes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlbumsAndGalleryTest {

    /**
     * Modification times are set relative to now, which fixes the date order: city is newest, then
     * alpine (1 day old), the MP3 (2 days), beach (3), dog (5) and cat (6).
     */
    private static final long DAY = 24 * 3600 * 1000L;
    private static File storage;

    @BeforeClass
    public static void makeStorage() throws Exception {
        storage = Files.createTempDirectory("storage").toFile();
        long now = System.currentTimeMillis();
        video("DCIM/Camera/dog.mp4", "160x120", 2, now - 5 * DAY);
        video("DCIM/Camera/cat.mp4", "200x150", 2, now - 6 * DAY);
        video("Movies/Clips/alpine.mp4", "160x120", 2, now - DAY);
        video("Movies/Clips/beach.mp4", "320x240", 3, now - 3 * DAY);
        video("Movies/Clips/city.mp4", "240x180", 2, now);
        // This file must not make an album, since the album test expects only Camera, Clips and
        // VideoMP3.
        video("Movies/com.google.cache/skip.mp4", "160x120", 2, now);
        // The MP3 makes Music/VideoMP3 the only audio folder, which the tests expect as the third
        // album, one that opens the playlist.
        ffmpeg(new File(storage, "Music/VideoMP3/song.mp3"), now - 2 * DAY, "-f", "lavfi", "-i", "sine=frequency=440:duration=2", "-c:a", "libmp3lame");
    }

    private static void video(String path, String size, int seconds, long date) throws Exception {
        // Beach runs 3 seconds and the others run 2. The frame sizes differ so that the file
        // lengths differ for the size sort.
        ffmpeg(new File(storage, path), date, "-f", "lavfi", "-i", "testsrc=size=" + size + ":rate=10:duration=" + seconds, "-c:v", "mpeg4");
    }

    private static void ffmpeg(File out, long date, String... args) throws Exception {
        out.getParentFile().mkdirs();
        // -y lets ffmpeg overwrite an output file that already exists, and -v error limits its log
        // to errors.
        List<String> command = new ArrayList<>(List.of("ffmpeg", "-v", "error", "-y"));
        command.addAll(List.of(args));
        command.add(out.getPath());
        assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
        // Runs after writing, because MediaStoreProvider takes datetaken and date_added from the
        // file's lastModified.
        assertTrue(out.setLastModified(date));
    }

    /** The "fragment" navigator of a test: records destinations instead of showing fragments. */
    @Navigator.Name("fragment")
    public static class RecordingNavigator extends Navigator<NavDestination> {
        @NonNull
        @Override
        public NavDestination createDestination() {
            return new NavDestination(this);
        }
    }

    private AppCompatActivity activity;
    private NavHostController navController;

    /** Hosts the screen in an activity, with the app's navigation graph at the screen's destination. */
    private <T extends Fragment> T show(T fragment, int destination, Bundle args, boolean grant) throws InterruptedException {
        // Each call builds a fresh in-memory table and clears queryThreads, so every test starts
        // from the folder alone.
        MediaStoreProvider.install(storage);
        if (grant) {
            shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WAKE_LOCK,
                    Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO);
        }
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        activity = controller.get();
        navController = new NavHostController(activity);
        navController.getNavigatorProvider().addNavigator(new RecordingNavigator());
        navController.setGraph(R.xml.mobile_navigation);
        // For any destination other than album, the controller navigates there with args, so the
        // current back stack entry matches the screen under test.
        if (destination != R.id.album) navController.navigate(destination, args);
        // The fragment gets the same arguments that the nav entry holds.
        fragment.setArguments(args);
        // commitNow creates the view at once, which requireView on the next line needs.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Taps inside the fragment then find this controller, and the tests can read its back
        // stack.
        Navigation.setViewNavController(fragment.requireView(), navController);
        // Waits for the media store queries that run off the main thread to post their results.
        Launcher.settle();
        return fragment;
    }

    private static RecyclerView list(Fragment fragment) {
        return fragment.requireView().findViewById(com.obnonor.videolibrary.R.id.recyclerView);
    }

    private static List<String> titles(RecyclerView recyclerView) {
        List<String> titles = new ArrayList<>();
        // Headers become "#", so the list shows how the videos are grouped under dates.
        for (PageState item : ((VideoAdapter) recyclerView.getAdapter()).getItems()) {
            titles.add(item.getViewType() == PageState.TYPE_HEADER ? "#" : item.getTitle());
        }
        return titles;
    }

    @Test
    public void albumListShowsEachMediaFolderInPathOrderWithPreviews() throws Exception {
        List<Album> albums = ((AlbumAdapter) list(show(new CompressAlbumFragment(), R.id.album, null, true)).getAdapter()).getItems();

        List<String> names = new ArrayList<>();
        for (Album album : albums) names.add(album.getName());
        // The albums come in path order (DCIM/Camera, Movies/Clips, Music/VideoMP3), and the
        // com.google.cache folder is absent.
        assertEquals(List.of("Camera", "Clips", "VideoMP3"), names);
        Album clips = albums.get(1);
        assertEquals("Movies/Clips/", clips.getPath());
        assertEquals("video/mp4", clips.getMimeType());
        assertTrue(clips.getWidth() > 0 && clips.getDuration() > 1000);
        List<String> previews = new ArrayList<>();
        for (PageState video : clips.getVideos()) previews.add(video.getTitle());
        // The previews run newest first: city (now), alpine (1 day), beach (3 days).
        assertEquals(List.of("city", "alpine", "beach"), previews);
        assertEquals(2, albums.get(0).getVideos().size());
        assertEquals("audio/mpeg", albums.get(2).getMimeType());
        assertEquals("VideoMP3", albums.get(2).getType());
        // The folders were read off the main thread.
        assertFalse(MediaStoreProvider.queryThreads.contains(Looper.getMainLooper().getThread()));
    }

    @Test
    public void galleryListsTheAlbumInEachSortOrder() throws Exception {
        Bundle args = new Bundle();
        args.putString("albumPath", "Movies/Clips/");
        CompressGalleryFragment gallery = show(new CompressGalleryFragment(), R.id.gallery, args, true);
        RecyclerView recyclerView = list(gallery);

        // The three dates lie days apart, so each video gets a header of its own.
        assertEquals(List.of("#", "city", "#", "alpine", "#", "beach"), titles(recyclerView));
        int columns = RuntimeEnvironment.getApplication().getResources().getInteger(com.obnonor.videolibrary.R.integer.tabletColumns);
        GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
        assertEquals(columns, grid.getSpanCount());
        // A header spans the full row and a video takes one cell.
        assertEquals(columns, grid.getSpanSizeLookup().getSpanSize(0));
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(1));

        // The PopupMenu only provides an empty Menu, which the activity fills with the fragment's
        // options items.
        Menu menu = new PopupMenu(activity, recyclerView).getMenu();
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(com.obnonor.videolibrary.R.id.sortByName));
        shadowOf(Looper.getMainLooper()).idle();
        // Sorting by name drops the date headers and orders the titles alphabetically.
        assertEquals(List.of("alpine", "beach", "city"), titles(recyclerView));

        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(com.obnonor.videolibrary.R.id.sortBySize));
        shadowOf(Looper.getMainLooper()).idle();
        // The expected order comes from the real file lengths, largest first, because encoded
        // sizes are not fixed in advance.
        List<File> bySize = new ArrayList<>(List.of(new File(storage, "Movies/Clips").listFiles()));
        bySize.sort((a, b) -> Long.compare(b.length(), a.length()));
        List<String> expected = new ArrayList<>();
        for (File file : bySize) expected.add(file.getName().replace(".mp4", ""));
        assertEquals(expected, titles(recyclerView));
    }

    @Test
    public void tapsNavigateWithTheArgumentsTheCodeGives() throws Exception {
        RecyclerView albums = list(show(new CompressAlbumFragment(), R.id.album, null, true));
        // Position 1 is Clips, which opens the gallery with its path.
        albums.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(R.id.gallery, navController.getCurrentDestination().getId());
        assertEquals("Movies/Clips/", navController.getCurrentBackStackEntry().getArguments().getString("albumPath"));

        navController.popBackStack();
        // Position 2 is the VideoMP3 audio album, which opens the playlist with its tracks.
        albums.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(R.id.playlist, navController.getCurrentDestination().getId());
        ArrayList<PageState> playList = navController.getCurrentBackStackEntry().getArguments().getParcelableArrayList("playList", PageState.class);
        assertEquals(1, playList.size());
        // The title keeps the extension and the mime type reads audio/mp3, not the store's title
        // "song" and audio/mpeg, so these values are set by the album screen.
        assertEquals("song.mp3", playList.get(0).getTitle());
        assertEquals("audio/mp3", playList.get(0).getMimeType());

        Bundle args = new Bundle();
        args.putString("albumPath", "Movies/Clips/");
        RecyclerView videos = list(show(new CompressGalleryFragment(), R.id.gallery, args, true));
        // Position 0 is a date header, and tapping it leaves the destination at gallery.
        videos.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(R.id.gallery, navController.getCurrentDestination().getId());
        // Position 1 is city, the newest video, and it opens the menu screen with it as videoPojo.
        videos.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(R.id.menu, navController.getCurrentDestination().getId());
        PageState video = navController.getCurrentBackStackEntry().getArguments().getParcelable("videoPojo", PageState.class);
        assertEquals("city", video.getTitle());
        // The video is passed by a Files-table content uri, not by a file path.
        assertTrue(video.getPath().startsWith("content://media/external/file/"));
    }

    @Test
    public void refusedPermissionShowsTheToastAndClosesTheApp() throws Exception {
        // Nothing is granted, so the fragment asks for permissions, and every requested permission
        // is then answered as denied.
        show(new CompressAlbumFragment(), R.id.album, null, false);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] refused = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, refused);

        assertEquals(activity.getString(com.obnonor.videolibrary.R.string.rationale_ask_again), ShadowToast.getTextOfLatestToast());
        // The toast shows at once, but the activity finishes only after about two seconds of
        // main-looper time.
        assertTrue(!activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(activity.isFinishing());
    }
}
