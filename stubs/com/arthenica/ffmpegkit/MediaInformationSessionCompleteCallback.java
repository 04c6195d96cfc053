// Stand-in for FFmpegKit (com.arthenica.ffmpegkit, not served by any registry here), which runs
// Debian's /usr/bin/ffmpeg and /usr/bin/ffprobe. This file: a callback.
package com.arthenica.ffmpegkit;

/** Called once a media information probe has ended, on its worker thread. */
@FunctionalInterface
public interface MediaInformationSessionCompleteCallback {
    void apply(MediaInformationSession session);
}
