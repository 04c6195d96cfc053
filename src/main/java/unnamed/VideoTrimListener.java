package unnamed;

/**
 * Result of the trimmer's save: the chosen range as FFmpeg times in seconds. The range starts
 * {@code seek + start} into the video and ends at {@code seek + end}; {@code seek} (the input seek
 * point) is null when the range starts at the beginning. {@code duration} is the range length in
 * milliseconds.
 */
public interface VideoTrimListener {
    void onTrimStarted();

    /**
     * For example, seek "10", start "2" and end "7" pick 12 s to 17 s, with duration 5000.
     */
    void onTrimFinished(String seek, String start, String end, long duration);

    void onError(String message);
}
