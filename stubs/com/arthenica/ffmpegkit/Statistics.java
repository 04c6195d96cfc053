// Stand-in for FFmpegKit (com.arthenica.ffmpegkit, not served by any registry here), which runs
// Debian's /usr/bin/ffmpeg and /usr/bin/ffprobe. This file: one parsed ffmpeg progress line.
package com.arthenica.ffmpegkit;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One ffmpeg progress report, parsed from a line such as
 * {@code frame=   50 fps=0.0 q=-1.0 Lsize=  28kB time=00:00:02.02 bitrate= 114.6kbits/s speed=7.63x}.
 * Missing or "N/A" fields read as 0.
 */
public class Statistics {
    private static final Pattern FIELD = Pattern.compile("(\\w+)=\\s*(\\S+)");
    private static final Pattern NUMBER = Pattern.compile("^-?[0-9]*\\.?[0-9]+");

    private final long sessionId;
    private final int videoFrameNumber;
    private final float videoFps;
    private final float videoQuality;
    private final long size;
    private final double time;
    private final double bitrate;
    private final double speed;

    public Statistics(long sessionId, int videoFrameNumber, float videoFps, float videoQuality,
                      long size, double time, double bitrate, double speed) {
        this.sessionId = sessionId;
        this.videoFrameNumber = videoFrameNumber;
        this.videoFps = videoFps;
        this.videoQuality = videoQuality;
        this.size = size;
        this.time = time;
        this.bitrate = bitrate;
        this.speed = speed;
    }

    /** The statistics in a progress line, or null when the line is not one. */
    static Statistics parse(long sessionId, String line) {
        if (!line.contains("time=") || !line.contains("speed=")) {
            return null;
        }
        Map<String, String> fields = new HashMap<>();
        Matcher matcher = FIELD.matcher(line);
        while (matcher.find()) {
            fields.put(matcher.group(1), matcher.group(2));
        }
        String size = fields.containsKey("Lsize") ? fields.get("Lsize") : fields.get("size");
        return new Statistics(sessionId,
                (int) number(fields.get("frame")),
                (float) number(fields.get("fps")),
                (float) number(fields.get("q")),
                bytes(size),
                millis(fields.get("time")),
                number(fields.get("bitrate")),
                number(fields.get("speed")));
    }

    /** The leading number of "114.6kbits/s", "7.63x", "-1.0"; 0 for null or "N/A". */
    private static double number(String value) {
        if (value == null) {
            return 0;
        }
        Matcher matcher = NUMBER.matcher(value);
        return matcher.find() ? Double.parseDouble(matcher.group()) : 0;
    }

    /** "28kB" / "28KiB" / "3MB" / "512B" in bytes (ffmpeg's kB is 1024 bytes). */
    private static long bytes(String value) {
        if (value == null) {
            return 0;
        }
        double amount = number(value);
        String unit = value.replaceAll("^-?[0-9.]+", "").toLowerCase();
        if (unit.startsWith("k")) {
            amount *= 1024;
        } else if (unit.startsWith("m")) {
            amount *= 1024 * 1024;
        } else if (unit.startsWith("g")) {
            amount *= 1024L * 1024 * 1024;
        }
        return (long) amount;
    }

    /** "HH:MM:SS.ss" (possibly negative) in milliseconds. */
    private static double millis(String value) {
        if (value == null || !value.matches("-?\\d+:\\d+:\\d+(\\.\\d+)?")) {
            return 0;
        }
        boolean negative = value.startsWith("-");
        String[] parts = value.replace("-", "").split(":");
        double ms = (Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60
                + Double.parseDouble(parts[2])) * 1000;
        return negative ? -ms : ms;
    }

    public long getSessionId() {
        return sessionId;
    }

    public int getVideoFrameNumber() {
        return videoFrameNumber;
    }

    public float getVideoFps() {
        return videoFps;
    }

    public float getVideoQuality() {
        return videoQuality;
    }

    /** Output size so far, in bytes. */
    public long getSize() {
        return size;
    }

    /** Position reached in the output, in milliseconds. */
    public double getTime() {
        return time;
    }

    /** Output bitrate so far, in kbit/s. */
    public double getBitrate() {
        return bitrate;
    }

    /** Processing speed as a multiple of real time. */
    public double getSpeed() {
        return speed;
    }

    @Override
    public String toString() {
        return "Statistics{session=" + sessionId + ", frame=" + videoFrameNumber + ", fps=" + videoFps
                + ", q=" + videoQuality + ", size=" + size + ", time=" + time + ", bitrate=" + bitrate
                + ", speed=" + speed + "}";
    }
}
