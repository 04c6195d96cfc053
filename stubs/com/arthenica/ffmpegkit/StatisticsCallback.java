// Stand-in for FFmpegKit (com.arthenica.ffmpegkit, not served by any registry here), which runs
// Debian's /usr/bin/ffmpeg and /usr/bin/ffprobe. This file: a callback.
package com.arthenica.ffmpegkit;

/** Receives each progress report of a running ffmpeg session, on its worker thread. */
@FunctionalInterface
public interface StatisticsCallback {
    void apply(Statistics statistics);
}
