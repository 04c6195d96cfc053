// Stand-in for FFmpegKit (com.arthenica.ffmpegkit, not served by any registry here), which runs
// Debian's /usr/bin/ffmpeg and /usr/bin/ffprobe. This file: one entry of ffprobe's "streams".
package com.arthenica.ffmpegkit;

import org.json.JSONObject;

/**
 * One stream as ffprobe describes it. Rotation: older files carry a "rotate" tag (getTags());
 * ffmpeg 5+ reports it under "side_data_list"[i]."rotation" (getAllProperties()).
 */
public class StreamInformation {
    private final JSONObject json;

    public StreamInformation(JSONObject streamJson) {
        json = streamJson != null ? streamJson : new JSONObject();
    }

    /** "video", "audio", "subtitle", "data"... */
    public String getType() {
        return getStringProperty("codec_type");
    }

    /** Short codec name, e.g. "h264", "aac". */
    public String getCodec() {
        return getStringProperty("codec_name");
    }

    public Long getWidth() {
        return getNumberProperty("width");
    }

    public Long getHeight() {
        return getNumberProperty("height");
    }

    /** Bits per second as a string, or null. */
    public String getBitrate() {
        return getStringProperty("bit_rate");
    }

    /** A fraction such as "25/1" or "30000/1001", or null. */
    public String getAverageFrameRate() {
        return getStringProperty("avg_frame_rate");
    }

    /** The stream's tags (e.g. "rotate", "language"), or null. */
    public JSONObject getTags() {
        return json.optJSONObject("tags");
    }

    /** Any ffprobe field as a string (e.g. "nb_frames"), or null when absent. */
    public String getStringProperty(String key) {
        return json.has(key) ? json.optString(key) : null;
    }

    /** Any numeric ffprobe field, or null when absent. */
    public Long getNumberProperty(String key) {
        return json.has(key) ? json.optLong(key) : null;
    }

    /** The stream's whole JSON object. */
    public JSONObject getAllProperties() {
        return json;
    }
}
