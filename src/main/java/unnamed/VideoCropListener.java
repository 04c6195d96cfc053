package unnamed;

/**
 * Result of the cropper's save: the crop rectangle in pixels of the video, size then offset.
 */
public interface VideoCropListener {
    /**
     * Size comes as long and offset as int, in the order width, height, x, y.
     */
    void onCropFinished(long width, long height, int x, int y);
}
