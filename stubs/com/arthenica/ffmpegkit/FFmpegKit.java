// Stand-in for FFmpegKit (com.arthenica.ffmpegkit, not served by any registry here), which runs
// Debian's /usr/bin/ffmpeg and /usr/bin/ffprobe. This file: starting and cancelling ffmpeg runs.
package com.arthenica.ffmpegkit;

/** Runs /usr/bin/ffmpeg asynchronously; each call returns its session at once. */
public class FFmpegKit {
    private FFmpegKit() {
    }

    /** The command is split like a shell would (quotes group words); no "ffmpeg" in front. */
    public static FFmpegSession executeAsync(String command, FFmpegSessionCompleteCallback completeCallback) {
        return executeWithArgumentsAsync(FFmpegKitConfig.parseArguments(command), completeCallback, null, null);
    }

    public static FFmpegSession executeAsync(String command, FFmpegSessionCompleteCallback completeCallback,
                                             LogCallback logCallback, StatisticsCallback statisticsCallback) {
        return executeWithArgumentsAsync(FFmpegKitConfig.parseArguments(command), completeCallback,
                logCallback, statisticsCallback);
    }

    /** Any callback may be null. All are called on the session's worker thread. */
    public static FFmpegSession executeWithArgumentsAsync(String[] arguments,
                                                          FFmpegSessionCompleteCallback completeCallback,
                                                          LogCallback logCallback,
                                                          StatisticsCallback statisticsCallback) {
        FFmpegSession session = new FFmpegSession(arguments, logCallback, statisticsCallback);
        session.startAsync(completeCallback == null ? null : () -> completeCallback.apply(session));
        return session;
    }

    /** Cancels every queued or running session. */
    public static void cancel() {
        for (AbstractSession session : AbstractSession.ACTIVE.values()) {
            session.cancel();
        }
    }

    /** Cancels one session; an unknown or finished id is ignored. It ends with return code 255. */
    public static void cancel(long sessionId) {
        AbstractSession session = AbstractSession.ACTIVE.get(sessionId);
        if (session != null) {
            session.cancel();
        }
    }
}
