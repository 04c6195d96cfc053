// Stand-in for FFmpegKit (com.arthenica.ffmpegkit, not served by any registry here), which runs
// Debian's /usr/bin/ffmpeg and /usr/bin/ffprobe. This file: one run of /usr/bin/ffprobe.
package com.arthenica.ffmpegkit;

/** One run of ffprobe with the caller's arguments; getOutput() holds what it printed. */
public class FFprobeSession extends AbstractSession {
    FFprobeSession(String[] arguments) {
        super("/usr/bin/ffprobe", arguments, null);
    }
}
