/*
 * Pulls stream facts such as bitrate, duration, resolution, frame rate, rotation, codec and
 * progress out of FFmpeg or FFprobe console text with regular expressions. It also does the size,
 * bitrate and duration arithmetic used to plan a compression. Every text parser first calls
 * compilePatterns, which fills the shared static Pattern fields while they are still null, so each
 * pattern is compiled once and then reused. Each parser uses the first match of its pattern and
 * falls back to a default when nothing matches. The arithmetic helpers read no text and work only
 * on VideoSize objects and plain numbers.
 */
package unnamed;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

/**
 * 专门负责解析 FFmpeg/FFprobe 命令行输出中「时长、比特率、分辨率、帧率、进度」等文本字段的解析类。
 * 这些字段本来就是通过 FFmpeg 的标准输出打印出来的，本类就是专门干这个的 Parser。
 */
public abstract class FfmpegOutputParser {

    /**
     * --- 定义正则模式（Pattern）用于提取文本中的特定信息 ---
     * 这里的 Pattern 是可以复用的，避免每次都 compile
     */
    public static Pattern subtitleStreamPattern;  // 解析字幕流
    public static Pattern audioStreamPattern;     // 解析音频流
    public static Pattern timePattern;            // 解析播放时间进度（time=xx:xx:xx）
    public static Pattern sizeKbPattern;          // 解析文件大小 kB（size=xxx kB）
    public static Pattern bitratePattern;         // 解析比特率
    public static Pattern durationPattern;        // 解析视频时长
    public static Pattern videoBitratePattern;    // 解析视频流比特率
    public static Pattern resolutionPattern;      // 解析分辨率（如 1280x720）
    public static Pattern resolutionFallbackPattern; // 解析分辨率的备用方案
    public static Pattern fpsPattern;             // 解析帧率（FPS）
    public static Pattern amrAudioPattern;        // 解析是否包含 AMR 音频编码
    public static Pattern darPattern;             // 解析视频显示比例（宽高比）
    public static Pattern rotationPattern;        // 解析旋转角度
    public static Pattern codecPattern;           // 解析视频编码

    // -------------------------------------------------------
    // 视频尺寸相关工具方法
    // -------------------------------------------------------

    /**
     * 根据两个视频尺寸换算比特率。
     * 用于在调整分辨率时等比例缩放比特率。
     */
    public static long scaleByArea(VideoSize baseVideoSize, VideoSize videoSize, long baseBitrate) {
        // Bitrate scales with pixel area. For example, a base of 4000 at 1920x1080 scaled to
        // 1280x720 gives 4000 × 921600 / 2073600 ≈ 1777.7, which the cast truncates to 1777.
        float baseArea = baseVideoSize.getWidth() * baseVideoSize.getHeight();
        float resolutionRatio = (videoSize.getWidth() * videoSize.getHeight()) / baseArea;
        return (long) (baseBitrate * resolutionRatio);
    }

    /**
     * 估算输出文件大小（单位：Byte）
     */
    public static long estimateSizeBytes(long compressBitrateKB, long duration, boolean hasAudioStream) {
        // 音频估算：无音轨则默认 48kbps
        int defaultAudioBitrateKB = 48;
        float audioBitrate = hasAudioStream ? 0 : defaultAudioBitrateKB;
        // Duration is in milliseconds, and the bitrate sum is divided by 8 to get a per-second
        // size. For example, 1000 with audio over 10000 ms gives 10 × 125 = 1250, then 1,280,000
        // bytes. Without audio, (1000 + 48) / 8 = 131 per second gives 1,341,440 bytes.
        float compressedSizeKb = duration / 1000f * ((compressBitrateKB + audioBitrate) / 8f); // 时长（秒）乘以每秒 KB 数
        return (long) (compressedSizeKb * 1024); // 转换为 KB 到 Byte
    }

    /**
     * 计算压缩后的宽度占原视频宽度的百分比。(Compressed Width / Original Width) * 100
     */
    public static int sizeRatioPercent(VideoSize originalSize, VideoSize compressedSize) {
        // The result truncates toward zero, so a width of 1280 against 1920 gives 66.67 and
        // returns 66.
        return (int) ((Long.valueOf(compressedSize.getWidth()).floatValue() /
                Long.valueOf(originalSize.getWidth()).floatValue()) * 100);
    }


    /**
     * 根据原始分辨率和百分比缩小后的分辨率。
     *
     * @param originalSize    原始视频尺寸（VideoSize 对象）
     * @param percentage 缩小到原来的百分比
     * @return 新的 VideoSize 对象，表示缩放后的宽高
     */
    public static VideoSize scaleDimensions(VideoSize originalSize, int percentage) {
        // 取出原始宽高
        float originalWidth = originalSize.getWidth();
        float originalHeight = originalSize.getHeight();

        // 按百分比缩小
        float newWidth = originalWidth * (percentage / 100f);   // 新宽度
        // For example, 1920x1080 at 50 gives 960.0 and 540.0.
        float newHeight = originalHeight * (percentage / 100f); // 新高度

        // 创建新尺寸对象
        VideoSize newSize = new VideoSize();

        // 分别设置新的宽度和高度
        newSize.setHeight((int) newHeight);
        // The int casts truncate, so a width of 1279 at 50 percent becomes 639, not 640.
        newSize.setWidth((int) newWidth);

        // 更新尺寸的字符串形式，例如 "1280x720"
        newSize.setResolution(newSize.getWidth() + "x" + newSize.getHeight());

        return newSize;
    }

    /**
     * 限制倍率
     */
    public static float normalizeFactor(float factor) {
        // 小于 2 的倍率映射为 factor / 2 + 1
        return factor < 2f ? factor / 2f + 1f : factor;
    }

    /**
     * 缩短时长后的新时长
     */
    public static long scaleDurationBy(long original, float factor) {
        // Factors below 2 are softened by normalizeFactor, so a factor of 1 becomes 1.5 and 60000
        // ms shrinks to 40000. A factor of 4 is used as is and gives 15000.
        float optimizedFactor = normalizeFactor(factor);
        return (long) (original * (1.0F / optimizedFactor));
    }

    // -------------------------------------------------------
    // FFmpeg 输出解析方法
    // -------------------------------------------------------

    /**
     * 解析视频比特率（bitrate）。
     * FFmpeg 输出中会带有类似：「bitrate: xxx kb/s」的信息
     *
     * 当 FFmpeg 检测到视频文件时，会输出形如：比特率: 1616 kb/s。
     */
    public static long parseBitrate(String output) {
        compilePatterns();

        // 优先尝试解析视频流的比特率
        Matcher videoBitrateMatcher = videoBitratePattern.matcher(output);
        // The greedy middle of the pattern backtracks to the last " N kb/s," after the first
        // "Video:", so with several such numbers the last one is taken. If parsing fails, the code
        // falls through to the overall bitrate.
        if (videoBitrateMatcher.find()) {
            String match = videoBitrateMatcher.group(1);
            try {
                return Long.parseLong(match.trim());
            } catch (NumberFormatException ignored) {
            }
        }

        // 如果未找到视频流比特率，尝试匹配整体比特率
        Matcher bitrateMatcher = bitratePattern.matcher(output);
        if (bitrateMatcher.find()) {
            // group(0) holds the whitespace and digits after "bitrate:", such as " 1616", which is
            // why the value is trimmed.
            String match = bitrateMatcher.group(0);
            try {
                return Long.parseLong(match.trim());
            } catch (NumberFormatException e) {
                return 100;
            }
        }

        // 默认返回值
        return 100;
    }

    /**
     * 解析输出文件大小（如：size=xxxx kB）
     */
    public static String parseFileSize(String output, String defaultSize) {
        compilePatterns();
        Matcher m = sizeKbPattern.matcher(output);
        // A match needs a word character and digits sitting directly before "kB" with no space.
        // For example, "2048kB" gives 2048 × 1024 = 2,097,152 bytes for ModelHelper.formatBytes.
        if (m.find()) {
            String match = m.group(0);
            long bytes = Long.parseLong(match) * 1024;
            return ModelHelper.formatBytes(bytes);
        }
        return defaultSize; // 如果没找到，返回默认值
    }

    /**
     * 解析视频时长字符串，如「Duration: 00:02:13.45」
     */
    public static String parseDuration(String output) {
        compilePatterns();
        // Group 1 takes up the non-digits after "Duration:". Group 2 takes the following run of
        // digits, colons, dots and '|' characters, because the character class lists '|' too.
        Matcher m = durationPattern.matcher(output);
        if (m.find()) {
            return m.group(2); // group(2) 是时间部分，如 00:02:13.45
        }
        return "00:00:00";
    }

    /**
     * 解析视频帧率（FPS）。
     * FFmpeg 输出中会出现类似「fps,xx.xx」的文字 。
     */
    public static double parseFrameRate(String output) {
        compilePatterns();
        Matcher m = fpsPattern.matcher(output);
        // Group 1 skips any non-digits after "fps,". Group 2 may be empty, and an empty group
        // gives the 0 fallback.
        if (m.find()) {
            String frames = m.group(2); // 帧率数字
            if (!TextUtils.isEmpty(frames)) {
                return Double.parseDouble(frames);
            }
        }
        return 0;
    }

    /**
     * 将 Duration 字符串（例如 1:05:32.00）换算为秒数，再乘以帧率，得到估算的总帧数。
     */
    public static long estimateFrameCount(String output) {
        // Returns seconds times fps, rounded. Example:
        // "00:02:13.45" at 25 fps is 133.45 s, so 3336. The fourth part is read as hundredths, and
        // an fps of 0 gives 0.
        double fps = parseFrameRate(output);
        String durationString = parseDuration(output);
        if (null == durationString) return 0;
        // Splitting on ':' or '.' turns "01:05:32.00" into hours, minutes, seconds and hundredths,
        // giving 3600 + 300 + 32 = 3932 s. A missing duration comes back as "00:00:00" and yields
        // 0 frames.
        String[] hms = durationString.split("[:.]");
        double duration = 0;
        if (hms.length > 0) {
            duration += Integer.parseInt(hms[0]) * 3600;
        }
        if (hms.length > 1) {
            duration += Integer.parseInt(hms[1]) * 60;
        }
        if (hms.length > 2) {
            duration += Integer.parseInt(hms[2]);
        }
        if (hms.length > 3) {
            duration += Integer.parseInt(hms[3]) / 100.0;
        }
        return Math.round(duration * fps);
    }

    /**
     * 从 FFmpeg 输出中解析当前处理进度（时间戳 time=xx:xx:xx）。
     * 用于在命令执行过程中更新进度条。
     */
    public static int parseProgress(String output, final int previousProgress, final long durationInMilliseconds) {
        compilePatterns();
        Matcher matcher = timePattern.matcher(output);
        int currentProgress = previousProgress;

        if (matcher.find()) {
            // Group 1 is the text after "time=", such as "00:01:40.00", and
            // DateLabelFormatter.parseDurationMs converts it to milliseconds.
            long finishedInMilliseconds = DateLabelFormatter.parseDurationMs(matcher.group(1));
            // For example, 100000 ms finished out of 200000 gives 0.5 and progress 50. A total of
            // 0 gives Infinity, which is capped at 100, or NaN when nothing is finished, which
            // casts to 0.
            double percentageFinished = (double) finishedInMilliseconds / durationInMilliseconds;
            int newProgressPercentage = (int) (percentageFinished * 100.0);
            if (newProgressPercentage > 100) {
                newProgressPercentage = 100;
            }
            // Progress only moves forward. A new value of 40 after 50 returns 50 unchanged.
            if (newProgressPercentage > previousProgress) {
                currentProgress = newProgressPercentage;
                Timber.d("TIME Time=%d", newProgressPercentage);
                Timber.d("TIME current=%d", previousProgress);
            }
        }
        return currentProgress;
    }


    /**
     * 从 FFmpeg 输出文本中，提取并解析当前处理文件的分辨率（宽x高）信息，
     * 然后将其封装到 VideoSize 对象返回。
     */
    public static VideoSize parseResolution(String output) {
        compilePatterns();

        // 首先在整段输出中查找形如「1280x720」的字符串。
        Matcher m = resolutionPattern.matcher(output);
        String resolution;

        // The main pattern needs at least two digits on each side of 'x', and the first such pair
        // in the text wins.
        if (m.find()) {
            resolution = m.group(0); // 找到了宽x高
        } else {
            // 如果第一次查找失败，换用「\b[^0]\d+x[^0]\d+\b」再次尝试
            m = resolutionFallbackPattern.matcher(output);

            if (m.find()) {
                // Group 1 spans the whole fallback match, so it is also a "WxH" string.
                resolution = m.group(1); // 找到了宽x高
            } else {
                resolution = "1280x720"; // 未找到时使用默认值
            }
        }

        // 把分辨率字符串按「x」拆分成宽 + 高
        String[] dimensions = resolution.split("x");

        // 构造 VideoSize 对象
        VideoSize videoSize = new VideoSize();
        videoSize.setWidth(Integer.parseInt(dimensions[0])); // 宽
        videoSize.setHeight(Integer.parseInt(dimensions[1])); // 高
        // The string is rebuilt from the parsed ints rather than copied from the match.
        videoSize.setResolution(videoSize.getWidth() + "x" + videoSize.getHeight()); // 同时保存「宽x高」字符串

        return videoSize;
    }

    /**
     * 编译所有正则表达式模式（仅仅 new 一次后复用）。
     */
    public static void compilePatterns() {
        // Each field is tested on its own and compiled only while null, so a Pattern already
        // stored in a field is kept.
        if (subtitleStreamPattern == null) {
            subtitleStreamPattern = Pattern.compile(
                    "(?<=Stream\\s#)(\\d:\\d)(\\(\\D*\\))?(?=:\\sSubtitle)");
        }
        if (bitratePattern == null) {
            bitratePattern = Pattern.compile(
                    "(?<=bitrate:)\\s*\\d+");
        }
        if (durationPattern == null) {
            // The lookbehind anchors the match just after "Duration:" without including the label
            // itself.
            durationPattern = Pattern.compile(
                    "(?<=Duration:)(\\D*)?([\\d|:.]+)");
        }
        if (videoBitratePattern == null) {
            videoBitratePattern = Pattern.compile(
                    "(?:Video:)(?:[\\s\\S]*)(\\s\\d+)(?:\\skb/s,)");
        }
        if (resolutionPattern == null) {
            resolutionPattern = Pattern.compile(
                    "\\d{2,}x\\d{2,}");
        }
        if (resolutionFallbackPattern == null) {
            resolutionFallbackPattern = Pattern.compile(
                    "(\\b[^0]\\d+x[^0]\\d+\\b)");
        }

        if (timePattern == null) {
            // The pattern expects two "dd:" pairs, then "dd." and up to three digits. For example,
            // "time=00:01:40.00" captures "00:01:40.00".
            timePattern = Pattern.compile("time=((\\d{2}:){2}\\d{2}\\.\\d{0,3})");
        }
        if (sizeKbPattern == null) {
            // The lookahead keeps "kB" out of the match, so parseFileSize gets only the leading
            // characters.
            sizeKbPattern = Pattern.compile("\\w\\d+(?=kB)");
        }
        if (audioStreamPattern == null) {
            // Because [\s\S]+ crosses line breaks, "Stream", a "#n:n" index and "Audio:" may sit
            // far apart anywhere in the text.
            audioStreamPattern = Pattern.compile("(Stream)[\\s\\S]+#\\d+:\\d+[\\s\\S]+(Audio):");
        }
        if (amrAudioPattern == null) {
            // This is the same as the audio pattern, but "Audio:" must be followed by whitespace
            // and then "amr".
            amrAudioPattern = Pattern.compile("(Stream)[\\s\\S]+#\\d+:\\d+[\\s\\S]+(Audio):\\s+(amr)");
        }
        if (fpsPattern == null) {
            fpsPattern = Pattern.compile("fps,(\\D*)(\\d*\\.?\\d*)");
        }
        if (darPattern == null) {
            // The pattern captures one or two digits on each side of the colon after "DAR", such
            // as "16:9" from "DAR 16:9".
            darPattern = Pattern.compile("DAR\\s(\\d{1,2}:\\d{1,2})");
        }
        // "rotate          : 90" in the stream metadata, or "rotation of -90.00 degrees" in the
        // display matrix side data.
        if (rotationPattern == null) {
            rotationPattern = Pattern.compile("rotate\\s*:\\s*(-?\\d+)|rotation of\\s+(-?\\d+)");
        }
        if (codecPattern == null) {
            // For example, "Video: h264 (High)" captures "h264".
            codecPattern = Pattern.compile("Video:\\s*(\\w+)");
        }
    }


    /**
     * 解析视频的顺时针旋转角度（度），没有时返回 0。The display matrix turns the other way, so
     * "rotation of -90.00 degrees" gives 90.
     */
    public static int parseRotation(String output) {
        compilePatterns();
        Matcher m = rotationPattern.matcher(output);
        if (!m.find()) {
            return 0;
        }
        if (m.group(1) != null) {
            return Integer.parseInt(m.group(1));
        }
        // The "rotate" form is returned as written. For the display matrix form, 90 gives (360 −
        // 90) % 360 = 270, and 0 gives 0.
        return (360 - Integer.parseInt(m.group(2))) % 360;
    }

    /**
     * 解析视频流的编码名称（如 h264），没有时返回 null。
     */
    public static String parseCodec(String output) {
        compilePatterns();
        Matcher m = codecPattern.matcher(output);
        // Only the word right after the first "Video:" is returned.
        return m.find() ? m.group(1) : null;
    }

    /**
     * 判断输出中是否包含 AMR 音频流信息
     */
    public static boolean hasAmrAudio(String videoInfo) {
        compilePatterns();
        return amrAudioPattern.matcher(videoInfo).find();
    }

    /**
     * 判断是否存在音频流
     * 判断输出中是否包含音频流信息
     */
    public static boolean hasAudioStream(String videoInfo) {
        compilePatterns();
        return audioStreamPattern.matcher(videoInfo).find();
    }

    /**
     * 判断是否存在 16:9 显示比例
     * 判断视频是否为 16:9 宽屏格式（通过 FFmpeg 输出的 DAR 宽高比）
     */
    public static boolean isWidescreen(String videoInfo) {
        compilePatterns();
        boolean isWidescreen = false;
        final Matcher m = darPattern.matcher(videoInfo);
        if (m.find()) {
            try {
                // For example, "DAR 16:9" gives true and "DAR 4:3" gives false. Text with no DAR
                // entry also gives false.
                isWidescreen = "16:9".equals(m.group(1));
            } catch (final Exception e) {
                isWidescreen = false;
            }
        }
        return isWidescreen;
    }
}
