// Stand-in for FFmpegKit (com.arthenica.ffmpegkit, not served by any registry here), which runs
// Debian's /usr/bin/ffmpeg and /usr/bin/ffprobe. This file: the exit code of a session.
package com.arthenica.ffmpegkit;

/** Exit code of an ffmpeg/ffprobe run; 0 is success, 255 means the session was cancelled. */
public class ReturnCode {
    public static final int SUCCESS = 0;
    public static final int CANCEL = 255;

    private final int value;

    public ReturnCode(int value) {
        this.value = value;
    }

    public static boolean isSuccess(ReturnCode returnCode) {
        return returnCode != null && returnCode.value == SUCCESS;
    }

    public static boolean isCancel(ReturnCode returnCode) {
        return returnCode != null && returnCode.value == CANCEL;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
