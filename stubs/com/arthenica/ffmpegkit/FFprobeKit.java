// Stand-in for FFmpegKit (com.arthenica.ffmpegkit, not served by any registry here), which runs
// Debian's /usr/bin/ffmpeg and /usr/bin/ffprobe. This file: ffprobe runs.
package com.arthenica.ffmpegkit;

/** Runs /usr/bin/ffprobe, either with the caller's arguments or as a JSON media probe. */
public class FFprobeKit {
    private FFprobeKit() {
    }

    /** E.g. "-hide_banner -i /path/a.mp4": the stream description then is the session output. */
    public static FFprobeSession executeAsync(String command, FFprobeSessionCompleteCallback completeCallback) {
        FFprobeSession session = new FFprobeSession(FFmpegKitConfig.parseArguments(command));
        session.startAsync(completeCallback == null ? null : () -> completeCallback.apply(session));
        return session;
    }

    /** Probes on the calling thread. */
    public static MediaInformationSession getMediaInformation(String path) {
        MediaInformationSession session = new MediaInformationSession(path);
        session.runSync();
        return session;
    }

    public static MediaInformationSession getMediaInformationAsync(
            String path, MediaInformationSessionCompleteCallback completeCallback) {
        MediaInformationSession session = new MediaInformationSession(path);
        session.startAsync(completeCallback == null ? null : () -> completeCallback.apply(session));
        return session;
    }
}
