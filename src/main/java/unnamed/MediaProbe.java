package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.arthenica.ffmpegkit.FFprobeKit;
import com.arthenica.ffmpegkit.FFprobeSession;
import com.arthenica.ffmpegkit.MediaInformation;
import com.arthenica.ffmpegkit.MediaInformationSession;
import com.arthenica.ffmpegkit.ReturnCode;
import com.arthenica.ffmpegkit.StreamInformation;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import timber.log.Timber;

public final class MediaProbe {
    /**
     * Receives ffprobe's description of a file, or null when the probe failed.
     */
    public interface CommandCallback {
        void onOutput(String output);
    }

    /**
     * On success the session output goes to the callback; on failure the callback gets null and
     * the output is only logged.
     */
    public static final void reportResult(CommandCallback callback, FFprobeSession session) {
        if (ReturnCode.isSuccess(session.getReturnCode())) {
            Timber.i("Command execution completed successfully.");
            callback.onOutput(session.getOutput());
        } else {
            Timber.i("Command execution failed with rc=%s and the output below. %s", session.getReturnCode(), session.getOutput());
            callback.onOutput(null);
            Timber.d(session.getOutput());
        }
    }

    public static final void applyMediaInfo(PageState video, MediaInformationSession session) {
        if (session == null) return;
        MediaInformation streamsInfo = session.getMediaInformation();
        if (streamsInfo == null) return;

        String duration = streamsInfo.getDuration();
        // FFprobe gives decimal seconds, kept as milliseconds, so "12.345000" gives 12345; with no
        // duration the sink gets 100.
        video.setDuration(duration != null
                ? (long) (Double.parseDouble(duration) * 1000)
                : 100L);

        // Video streams set size and frame count, audio streams set the audio flags, and any other
        // type is only logged. With several video streams the last one wins.
        for (StreamInformation stream : streamsInfo.getStreams()) {
            String codecType = stream.getType();
            if (Intrinsics.areEqual(codecType, "video")) {
                Long width = stream.getWidth();
                Long height = stream.getHeight();
                video.setResolution(new VideoSize(
                        width + "x" + height,
                        stream.getWidth().longValue(),
                        stream.getHeight().longValue()
                ));
                // nb_frames must be present and an integer string, or parseLong throws.
                video.setFrameCount(Long.parseLong(stream.getStringProperty("nb_frames")));
            } else if (Intrinsics.areEqual(codecType, "audio")) {
                video.setHasAudio(true);
                String codec = stream.getCodec();
                video.setAmrCodec(StringsKt.contains(codec, "amr", true));
            } else {
                Timber.i("Unknown codec type: %s", stream.getType());
            }
        }
        // Set last, once the streams are read: the menu runs its actions only on a video whose
        // metadata is loaded.
        VideoSize size = video.getResolution();
        video.setMetadata(new VideoMetadata(video.getMimeType(),
                size != null ? (int) size.getWidth() : 0,
                size != null ? (int) size.getHeight() : 0,
                video.getDuration(), null));
    }

    public final void probeFile(Context context, String filename, CommandCallback listener) {
        String path = resolveInputPath(context, filename);
        // Runs asynchronously; the listener is called later from reportResult, not before this
        // returns. ffprobe (not ffmpeg, which exits 1 without an output file) prints the stream
        // description that the listener parses.
        FFprobeKit.executeAsync("-hide_banner -i \"" + path + "\"", session -> reportResult(listener, session));
    }

    public final String resolveInputPath(Context context, String fileName) {
        String path = fileName;
        if (Build.VERSION.SDK_INT >= 29 && StringsKt.startsWith(path, "content://", true)) {
            path = FFmpegKitConfig.getSafParameterForRead(context, Uri.parse(path));
        }
        Timber.i("Command execution - SAF OUTPUT INFO FILE NAME = %s", path);
        return path;
    }

    public final void extractVideoInfo(Context context, String filename, PageState video) {
        try {
            // Probes on the calling thread, the first probe's callback: the menu publishes the video
            // right after this returns, and its actions depend on what the probe finds (audio,
            // metadata).
            applyMediaInfo(video, FFprobeKit.getMediaInformation(resolveInputPath(context, filename)));
        } catch (Exception e) {
            // An exception while starting the probe is logged and not rethrown, so the sink is
            // left unchanged.
            Timber.e(e, e.getMessage());
        }
    }
}
