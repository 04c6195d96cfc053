/*
 * End-to-end tests of BackgroundTaskWorker that run real ffmpeg and ffprobe processes on the host.
 * setUp makes a two-second 320x240 clip with sound, and params builds a TaskParams for one task
 * type. start launches the worker with a MainViewModel whose LiveData values are recorded and a
 * JobHandler that opens a latch, and await pumps the main looper until that latch opens.
 * MediaProvider, registered under the media authority, keeps its rows in memory so that published
 * outputs can be read back. probe reduces ffprobe output to a short string that the assertions
 * compare.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.obnonor.videolibrary.application.AppInfo;
import com.obnonor.videolibrary.application.MyApp;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Runs every task type through BackgroundTaskWorker on a video made by ffmpeg, and checks the
 * result with ffprobe.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProcessingTest {
    /**
     * Set again in each setUp.
     */
    private Application app;
    /**
     * The two-second source clip, made in a new temporary directory for each test.
     */
    private File input;

    /** The media store: rows of values; a row's file is relative_path/_display_name in the storage. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Rows keyed by id; ids start at 1 because lastId is incremented before use.
         */
        final Map<Long, ContentValues> rows = new HashMap<>();
        long lastId;

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }

        @Override public Uri insert(Uri uri, ContentValues values) {
            // The inserted values are copied, so later changes by the caller do not reach the
            // stored row.
            long id = ++lastId;
            ContentValues row = new ContentValues(values);
            // Example: relative_path "Movies/VideoCompress" and display name
            // "videocompress-001-in.mp4" give a _data path of external storage plus
            // "/Movies/VideoCompress/videocompress-001-in.mp4", which is the ending the compress
            // test expects. A missing key turns into the text "null" in the path.
            row.put("_data", new File(Environment.getExternalStorageDirectory(),
                    values.getAsString("relative_path") + "/" + values.getAsString("_display_name")).getPath());
            rows.put(id, row);
            return ContentUris.withAppendedId(uri, id);
        }

        /**
         * Selection, its arguments and the sort order are ignored; only the id at the end of the
         * URI picks the row.
         */
        @Override public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(projection);
            ContentValues row = rows.get(ContentUris.parseId(uri));
            if (row != null) {
                Object[] values = new Object[projection.length];
                // A projected column that the row does not hold reads back as null.
                for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
                cursor.addRow(values);
            }
            // Empty when the id is unknown.
            return cursor;
        }

        @Override public int update(Uri uri, ContentValues values, String s, String[] a) {
            // Merges the new values into the stored row, for example is_pending going to 0, and
            // reports one changed row.
            rows.get(ContentUris.parseId(uri)).putAll(values);
            return 1;
        }

        @Override public int delete(Uri uri, String s, String[] a) {
            ContentValues row = rows.remove(ContentUris.parseId(uri));
            // The row is removed from the map even when the file cannot be deleted; the count is 1
            // only if both steps succeed.
            return row != null && new File(row.getAsString("_data")).delete() ? 1 : 0;
        }
    }

    /** How a task ended, what it reported and its output file. */
    static final class Run {
        /**
         * A new view model for each run, so recorded values never mix between tasks.
         */
        final MainViewModel viewModel = new MainViewModel();
        final List<Integer> progress = new ArrayList<>();
        final List<String> messages = new ArrayList<>();
        /**
         * Opened once, by whichever handler callback fires.
         */
        final CountDownLatch ended = new CountDownLatch(1);
        /**
         * null until a callback sets it. It is written on the worker's side and read on the test
         * thread, hence volatile.
         */
        volatile Boolean succeeded;
        /**
         * The worker fills in the result path; output reads it from here.
         */
        TaskParams parameters;

        File output() {
            // new File throws NullPointerException when the result path is still null.
            return new File(parameters.getResultFilePath());
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // "media" is the authority of MediaStore content URIs, so the worker's media store calls
        // land in MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        input = new File(Files.createTempDirectory("in").toFile(), "in.mp4");
        // Both lavfi sources last two seconds; -shortest ends the file at the shorter one, so
        // probe reports 2.0 s with a video and an aac audio stream.
        ffmpeg("-f", "lavfi", "-i", "testsrc=duration=2:size=320x240:rate=25", "-f", "lavfi", "-i",
                "sine=duration=2", "-shortest", input.getPath());
    }

    private TaskParams params(TaskParams.TaskType type) {
        PageState video = new PageState();
        video.setPath(input.getPath());
        video.setTitle(input.getName());
        TaskParams parameters = new TaskParams(video, input.getPath());
        parameters.setType(type);
        // Set by hand to the clip's 2000 ms rather than probed.
        parameters.setDuration(2000);
        // Outputs go to the folder ModelHelper reports for the app, which the compress test
        // expects to end in Movies/VideoCompress.
        parameters.setOutputFolder(ModelHelper.getOutputPath(app));
        return parameters;
    }

    private Run start(TaskParams parameters) {
        Run run = new Run();
        run.parameters = parameters;
        // observeForever needs no lifecycle owner and records every value delivered, not just the
        // last one.
        run.viewModel.getProgress().observeForever(run.progress::add);
        run.viewModel.getMessage().observeForever(run.messages::add);
        JobHandler handler = new JobHandler(app, Activity.class) {
            // succeeded is set before countDown, so anyone who sees the latch open also sees the
            // result.
            @Override public void onSuccess(TaskParams p) { run.succeeded = true; run.ended.countDown(); }
            @Override public void onFailure() { run.succeeded = false; run.ended.countDown(); }
        };
        // start returns at once; the outcome arrives only through the handler.
        new BackgroundTaskWorker(app, "app", android.R.drawable.ic_media_play, run.viewModel, handler, parameters).start();
        return run;
    }

    private Run await(Run run) throws InterruptedException {
        // Up to 1200 rounds of idle plus a 50 ms wait, about a minute in all. Robolectric's main
        // looper runs posted work only when the test idles it, so waiting on the latch alone would
        // leave main-thread callbacks and LiveData posts stuck.
        for (int i = 0; i < 1200 && run.ended.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            run.ended.await(50, TimeUnit.MILLISECONDS);
        }
        // One more idle flushes values posted just before the latch opened.
        shadowOf(Looper.getMainLooper()).idle();
        // Still null means neither callback fired within the wait.
        assertNotNull("task ended", run.succeeded);
        return run;
    }

    private Run runOk(TaskParams parameters) throws InterruptedException {
        Run run = await(start(parameters));
        assertTrue("task succeeded", run.succeeded);
        assertTrue(run.output().length() > 0);
        return run;
    }

    @Test
    public void compressAndCut() throws Exception {
        TaskParams compress = params(TaskParams.TaskType.Compress);
        compress.setCompressedSize(new VideoSize("80x60", 80, 60));
        compress.setVideoBitrate(300);
        compress.setCutMode(true);
        compress.setStartPoint("00:00:00.500");
        compress.setVideoEndPoint("00:00:01.500");
        compress.setCutDuration(1500L);
        compress.setCropMode(true);
        // The 160x120 crop at offset (20,10) fits inside the 320x240 source before the scale to
        // 80x60.
        compress.setCropWidth(160);
        compress.setCropHeight(120);
        compress.setCropX(20);
        compress.setCropY(10);
        compress.setRemoveAudio(true);
        Run run = runOk(compress);
        // No audio part in the expected string, because removeAudio leaves probe only a video
        // stream.
        assertEquals("video 80x60 1.5", probe(run.output()));
        // the loading dialog got the status text, the progress and its text
        assertEquals("Compressing video", run.messages.get(0));
        // The last reported value, which must also appear as text such as "95%" among the
        // messages.
        int last = run.progress.get(run.progress.size() - 1);
        assertTrue(last > 90);
        assertTrue(run.messages.contains(last + "%"));
        assertEquals(Boolean.FALSE, run.viewModel.getLoading().getValue());
        // published to the media store under the output folder
        assertEquals(0, (int) queryInt(run.parameters.getVideo().getUri(), "is_pending"));
        assertTrue(run.output().getPath().endsWith("Movies/VideoCompress/videocompress-001-in.mp4"));
        // After publishing, the video's file path holds its content URI string rather than a file
        // path.
        assertEquals(run.parameters.getVideo().getUri().toString(), run.parameters.getVideo().getFilePath());

        TaskParams scale = params(TaskParams.TaskType.Compress);
        scale.setCompressedSize(new VideoSize("160x120", 160, 120));
        scale.setVideoBitrate(200);
        scale.setCompressAudio(true);
        // compressAudio keeps an aac stream, and with no cut the full 2.0 s remain.
        assertEquals("video 160x120 2.0 audio aac", probe(runOk(scale).output()));

        TaskParams cut = params(TaskParams.TaskType.Cut);
        cut.setCutMode(true);
        cut.setStartPoint("00:00:00.500");
        cut.setVideoEndPoint("00:00:01.000");
        cut.setCutDuration(1000L);
        assertEquals("video 320x240 1.0 audio aac", probe(runOk(cut).output()));
    }

    @Test
    public void cropAndRotate() throws Exception {
        TaskParams crop = params(TaskParams.TaskType.Crop);
        crop.setCropMode(true);
        crop.setCropWidth(100);
        crop.setCropHeight(80);
        crop.setCropX(200);
        crop.setCropY(150);
        // Offset (200,150) plus 100x80 ends at (300,230), still inside 320x240.
        assertEquals("video 100x80 2.0 audio aac", probe(runOk(crop).output()));

        List<String> firstFrames = new ArrayList<>();
        for (TaskParams.Rotation rotation : TaskParams.Rotation.values()) {
            TaskParams rotate = params(TaskParams.TaskType.Rotate);
            rotate.setRotation(rotation);
            File output = runOk(rotate).output();
            // Every rotation is expected to swap width and height.
            assertEquals("video 240x320 2.0 audio aac", probe(output));
            // -f md5 to "-" prints a hash of the decoded first frame, so different images give
            // different strings.
            firstFrames.add(ffmpeg("-i", output.getPath(), "-frames:v", "1", "-f", "md5", "-"));
        }
        // Four distinct hashes are possible only if Rotation has four values and each gives a
        // different image.
        assertEquals("four different turns", 4, new java.util.HashSet<>(firstFrames).size());
    }

    @Test
    public void fastForwardMosaicMp3AndInfo() throws Exception {
        TaskParams fast = params(TaskParams.TaskType.FastForward);
        fast.setSpeed(1f);
        // The pattern accepts either rounding of the output duration.
        assertTrue(probe(runOk(fast).output()).matches("video 320x240 1\\.[34] audio aac"));
        TaskParams silent = params(TaskParams.TaskType.FastForward);
        silent.setSpeed(2f);
        silent.setRemoveAudio(true);
        // Doubling the speed roughly halves the duration to 1.0 or 1.1 s, and no audio part
        // appears.
        assertTrue(probe(runOk(silent).output()).matches("video 320x240 1\\.[01]"));

        TaskParams mosaic = params(TaskParams.TaskType.Mosaic);
        mosaic.setMosaicWidth(2);
        mosaic.setMosaicHeight(2);
        File picture = runOk(mosaic).output();
        assertTrue(picture.getName().endsWith(".png"));
        // ffprobe prints codec, width and height in that order for the single picture stream.
        assertTrue(ffprobe("-show_entries", "stream=codec_name,width,height", picture).contains("png,320,240"));

        TaskParams mp3 = params(TaskParams.TaskType.ExtractMP3);
        // Set on the video before the run starts.
        mp3.getVideo().setMimeType("audio/mp3");
        File audio = runOk(mp3).output();
        assertTrue(audio.getName().endsWith(".mp3"));
        // replaceAll folds a 2.1 s duration into 2.0 so either passes.
        assertEquals("audio mp3 2.0", probe(audio).replaceAll("2\\.[01]", "2.0"));

        // a video without sound gives no MP3 and runs no ffmpeg
        File mute = new File(input.getParentFile(), "mute.mp4");
        // -an drops the audio; -c copy keeps the video stream without re-encoding.
        ffmpeg("-i", input.getPath(), "-an", "-c", "copy", mute.getPath());
        TaskParams none = params(TaskParams.TaskType.ExtractMP3);
        none.setInputPath(mute.getPath());
        // await rather than runOk, because this run is expected to fail.
        Run noAudio = await(start(none));
        assertFalse(noAudio.succeeded);
        assertEquals(null, noAudio.parameters.getResultFilePath());

        TaskParams info = params(TaskParams.TaskType.Info);
        String metadata = new String(Files.readAllBytes(runOk(info).output().toPath()), StandardCharsets.UTF_8);
        // The output file must begin with the FFMETADATA header.
        assertTrue(metadata, metadata.startsWith(";FFMETADATA1"));
    }

    @Test
    public void backgroundNotificationAndCancel() throws Exception {
        File longInput = new File(input.getParentFile(), "long.mp4");
        // A 60-second 640x480 clip, so the compress runs long enough for the notification to
        // appear and be cancelled.
        ffmpeg("-f", "lavfi", "-i", "testsrc=duration=60:size=640x480:rate=25", "-f", "lavfi", "-i",
                "sine=duration=60", "-shortest", "-c:v", "mpeg4", longInput.getPath());
        // Replaces MyApp's shared app info before the worker starts.
        MyApp.Companion.setMyAppInfo(new AppInfo("id", "fp", "base", "ad", "x", "i", "r", "channel"));
        TaskParams parameters = params(TaskParams.TaskType.Compress);
        parameters.setInputPath(longInput.getPath());
        parameters.setDuration(60000);
        parameters.setCompressedSize(new VideoSize("640x480", 640, 480));
        parameters.setVideoBitrate(2000);
        Run run = start(parameters);
        // Switched to background right after start, from the test thread.
        run.viewModel.getState().setValue(MainViewModel.State.RunningInBackground);
        // the notification shows the progress and offers to cancel
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        Notification shown = null;
        // Polls for up to 20 s (400 × 50 ms).
        for (int i = 0; i < 400 && shown == null; i++) {
            Thread.sleep(50);
            shown = shadowOf(notifications).getNotification(1400678);
        }
        assertNotNull(shown);
        assertEquals("Cancel", shown.actions[0].title.toString());
        assertTrue(shown.extras.getString(Notification.EXTRA_TEXT).endsWith("%"));
        assertEquals(run.parameters.getResultFilePath() != null, true);
        // -1 is the default when the extra is missing, so the check requires a real id.
        long executionId = shadowOf(shown.actions[0].actionIntent).getSavedIntent().getLongExtra("executionId", -1);
        assertTrue(executionId > 0);
        // MainActivity turns that intent into the Cancelled state
        shadowOf(Looper.getMainLooper()).idle();
        run.viewModel.getState().setValue(MainViewModel.State.Cancelled);
        await(run);
        assertFalse(run.succeeded);
        // The partial output is gone after the cancel.
        assertFalse("partial output deleted", run.output().exists());
        assertEquals(null, shadowOf(notifications).getNotification(1400678));
        // Polls for up to 5 s (100 × 50 ms), so a short delay in the engine stopping does not fail
        // the test.
        for (int i = 0; i < 100 && FfmpegEngine.isRunning(); i++) Thread.sleep(50);
        assertFalse(FfmpegEngine.isRunning());

        // a finished background task leaves a notification that opens the playlist with the result
        TaskParams quick = params(TaskParams.TaskType.Crop);
        quick.setCropWidth(100);
        quick.setCropHeight(100);
        Run done = start(quick);
        done.viewModel.getState().setValue(MainViewModel.State.RunningInBackground);
        await(done);
        assertTrue(done.succeeded);
        // The same notification id now holds the finished task's notification.
        Notification finished = shadowOf(notifications).getNotification(1400678);
        assertEquals("Done", finished.extras.getString(Notification.EXTRA_TEXT));
        ArrayList<PageState> playList = shadowOf(finished.contentIntent).getSavedIntent()
                .getParcelableArrayListExtra("playList", PageState.class);
        assertEquals(done.parameters.getVideo().getUri(), playList.get(0).getUri());
    }

    @Test
    public void failureDeletesPartialOutput() throws Exception {
        // an mp4 cannot hold PCM sound: ffmpeg creates the output, then fails
        File pcm = new File(input.getParentFile(), "pcm.mkv");
        // Matroska can hold PCM, so this step succeeds. The video is copied and the audio becomes
        // pcm_s16le.
        ffmpeg("-i", input.getPath(), "-c:v", "copy", "-c:a", "pcm_s16le", pcm.getPath());
        TaskParams crop = params(TaskParams.TaskType.Crop);
        crop.setInputPath(pcm.getPath());
        crop.setCropWidth(100);
        crop.setCropHeight(100);
        Run run = await(start(crop));
        assertFalse(run.succeeded);
        // The result path was set, yet the file is gone, so the failure removed the partial
        // output.
        assertNotNull(run.parameters.getResultFilePath());
        assertFalse(run.output().exists());
        assertEquals(Boolean.FALSE, run.viewModel.getLoading().getValue());
    }

    private Integer queryInt(Uri uri, String column) {
        // try-with-resources closes the cursor. For an unknown id the cursor is empty and getInt
        // throws.
        try (Cursor cursor = app.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    /** "video WxH" or "audio codec" for each stream, the duration (to a tenth of a second) after the first. */
    private static String probe(File file) throws IOException, InterruptedException {
        List<String> parts = new ArrayList<>();
        // With csv=p=0, ffprobe prints one line per stream in its own field order: codec, type,
        // width, height. Example: "h264,video,80,60" becomes "video 80x60", and "aac,audio"
        // becomes "audio aac".
        for (String stream : ffprobe("-show_entries", "stream=codec_name,codec_type,width,height", file).trim().split("\n")) {
            String[] f = stream.split(",");
            parts.add(f[1].equals("video") ? "video " + f[2] + "x" + f[3] : f[1] + " " + f[0]);
        }
        double seconds = Double.parseDouble(ffprobe("-show_entries", "format=duration", file).trim());
        // Example: parts [video 80x60, audio aac] with 1.52 s give "video 80x60 1.5 audio aac";
        // Locale.US keeps the decimal point a dot.
        parts.add(1, String.format(java.util.Locale.US, "%.1f", seconds));
        return String.join(" ", parts);
    }

    private static String ffprobe(String show, String entries, File file) throws IOException, InterruptedException {
        // p=0 drops the section name, leaving only the values.
        return exec("ffprobe", "-v", "error", show, entries, "-of", "csv=p=0", file.getPath());
    }

    private static String ffmpeg(String... args) throws IOException, InterruptedException {
        // Four fixed leading arguments: -v error keeps the log quiet and -y overwrites existing
        // outputs without asking.
        String[] command = new String[args.length + 4];
        command[0] = "ffmpeg";
        command[1] = "-v";
        command[2] = "error";
        command[3] = "-y";
        System.arraycopy(args, 0, command, 4, args.length);
        return exec(command);
    }

    private static String exec(String... command) throws IOException, InterruptedException {
        // stderr is merged into stdout and read fully before waitFor, so the process cannot stall
        // on a full pipe. The text also serves as the message when the exit code is not 0.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(output, 0, process.waitFor());
        return output;
    }
}
