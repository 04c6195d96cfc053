// Stand-in for FFmpegKit (com.arthenica.ffmpegkit, not served by any registry here), which runs
// Debian's /usr/bin/ffmpeg and /usr/bin/ffprobe. This file: ffprobe's "format" and "streams".
package com.arthenica.ffmpegkit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** What ffprobe's JSON says about a file. Values are ffprobe's strings, e.g. duration "2.000000" (seconds). */
public class MediaInformation {
    private final JSONObject all;
    private final JSONObject format;
    private final List<StreamInformation> streams;

    public MediaInformation(JSONObject ffprobeJson) {
        all = ffprobeJson;
        JSONObject formatJson = ffprobeJson.optJSONObject("format");
        format = formatJson != null ? formatJson : new JSONObject();
        List<StreamInformation> list = new ArrayList<>();
        JSONArray streamsJson = ffprobeJson.optJSONArray("streams");
        for (int i = 0; streamsJson != null && i < streamsJson.length(); i++) {
            list.add(new StreamInformation(streamsJson.optJSONObject(i)));
        }
        streams = Collections.unmodifiableList(list);
    }

    /** Decimal seconds as ffprobe prints them ("12.345000"), or null. */
    public String getDuration() {
        return format.optString("duration", null);
    }

    /** Bits per second as a string, or null. */
    public String getBitrate() {
        return format.optString("bit_rate", null);
    }

    public List<StreamInformation> getStreams() {
        return streams;
    }

    /** The container's tags (e.g. "creation_time"), or null. */
    public JSONObject getTags() {
        return format.optJSONObject("tags");
    }

    /** The whole ffprobe JSON object. */
    public JSONObject getAllProperties() {
        return all;
    }
}
