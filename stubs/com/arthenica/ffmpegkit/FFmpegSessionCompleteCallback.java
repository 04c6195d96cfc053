// Stand-in for FFmpegKit (com.arthenica.ffmpegkit, not served by any registry here), which runs
// Debian's /usr/bin/ffmpeg and /usr/bin/ffprobe. This file: a callback.
package com.arthenica.ffmpegkit;

/** Called once an ffmpeg session has ended (success, failure or cancel), on its worker thread. */
@FunctionalInterface
public interface FFmpegSessionCompleteCallback {
    void apply(FFmpegSession session);
}
