// Stand-in for FFmpegKit (com.arthenica.ffmpegkit, not served by any registry here), which runs
// Debian's /usr/bin/ffmpeg and /usr/bin/ffprobe. This file: an ffprobe run whose JSON is parsed.
package com.arthenica.ffmpegkit;

import org.json.JSONException;
import org.json.JSONObject;

/** An ffprobe run printing JSON (format and streams); the parsed result is getMediaInformation(). */
public class MediaInformationSession extends AbstractSession {
    private volatile MediaInformation mediaInformation;

    MediaInformationSession(String path) {
        super("/usr/bin/ffprobe", new String[] {
                "-v", "quiet", "-print_format", "json", "-show_format", "-show_streams", path
        }, null);
    }

    /** Null while running, when ffprobe failed, or when its output was not JSON. */
    public MediaInformation getMediaInformation() {
        return mediaInformation;
    }

    @Override
    void onEnded() {
        if (!ReturnCode.isSuccess(getReturnCode())) {
            return;
        }
        try {
            mediaInformation = new MediaInformation(new JSONObject(getOutput()));
        } catch (JSONException e) {
            System.err.println("ffmpegkit stand-in: ffprobe output is not JSON: " + e.getMessage());
        }
    }
}
