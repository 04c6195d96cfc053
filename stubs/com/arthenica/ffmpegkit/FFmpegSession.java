// Stand-in for FFmpegKit (com.arthenica.ffmpegkit, not served by any registry here), which runs
// Debian's /usr/bin/ffmpeg and /usr/bin/ffprobe. This file: one run of /usr/bin/ffmpeg.
package com.arthenica.ffmpegkit;

/** One run of ffmpeg. Its progress lines go to the log callback and, parsed, to statistics. */
public class FFmpegSession extends AbstractSession {
    private final StatisticsCallback statisticsCallback;

    FFmpegSession(String[] arguments, LogCallback logCallback, StatisticsCallback statisticsCallback) {
        super("/usr/bin/ffmpeg", arguments, logCallback);
        this.statisticsCallback = statisticsCallback;
    }

    @Override
    void onLine(String line) {
        super.onLine(line);
        if (statisticsCallback != null) {
            Statistics statistics = Statistics.parse(getSessionId(), line);
            if (statistics != null) {
                deliver(() -> statisticsCallback.apply(statistics));
            }
        }
    }
}
