// Stand-in for FFmpegKit (com.arthenica.ffmpegkit, not served by any registry here), which runs
// Debian's /usr/bin/ffmpeg and /usr/bin/ffprobe. This file: a callback.
package com.arthenica.ffmpegkit;

/** Receives each output line of a running session, on the session's worker thread. */
@FunctionalInterface
public interface LogCallback {
    void apply(Log log);
}
