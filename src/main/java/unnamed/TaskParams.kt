package unnamed

/**
 * What one processing task does: the output item ([video], a clone of the input carrying the
 * output name), the input file, the task type and the options of that type. Each screen sets only
 * the options of its own type.
 */
data class TaskParams @JvmOverloads constructor(
    var video: PageState,
    var inputPath: String,
    var type: TaskType = TaskType.Compress,
    var duration: Long = 0,
    /** The folder the output goes to; from API 29 the task replaces it with its absolute path. */
    var outputFolder: String? = null,
    var size: Long = 0,
    var mimeType: String? = null,
    var mediaId: Long? = null,
    /** Index added to the numbering of the output name. */
    var startFrom: Long = 0,
    // compress
    var compressedSize: VideoSize? = null,
    var videoBitrate: Long = 0,
    var compressAudio: Boolean = false,
    var removeAudio: Boolean = false,
    var grayscale: Boolean = false,
    // cut
    var cutMode: Boolean = false,
    var seekOffset: String? = null,
    var startPoint: String? = null,
    var videoEndPoint: String? = null,
    /** Duration of the cut result; when set it is the task's duration. */
    var cutDuration: Long? = null,
    // crop
    var cropMode: Boolean = false,
    var cropWidth: Long = 0,
    var cropHeight: Long = 0,
    var cropX: Int = 0,
    var cropY: Int = 0,
    // mosaic
    var mosaicWidth: Int = 0,
    var mosaicHeight: Int = 0,
    // rotate
    var rotation: Rotation = Rotation.Clockwise,
    // fast forward
    var speed: Float = 0f,
    var compress: Boolean = false,
    /** Where the output is written: the media store uri from API 29, else the file path. */
    var outputLocation: String? = null,
    /** The file ffmpeg writes, deleted when the task fails or is cancelled. */
    var resultFilePath: String? = null,
    /** rotate: the task's title (the app's name). */
    var title: String? = null,
    /** fast forward: the video codec of the output. */
    var codec: String? = null
) {

    /**
     * [tag] names the run in the log; an indeterminate type shows no progress value in its
     * notification. [statusTitle] is the text shown while the task runs.
     */
    enum class TaskType(val isIndeterminate: Boolean, val tag: String, val statusTitle: Int) {
        /**
         * Compress, Crop and Cut share the same status title.
         */
        Compress(false, "compress", StringResources.compressing_video),
        Crop(false, "crop", StringResources.compressing_video),
        /**
         * Mosaic and Info are the only indeterminate types; their notifications show no progress
         * value.
         */
        Mosaic(true, "mosaic", StringResources.generating_mosaic),
        Rotate(false, "rotate", StringResources.rotating_video),
        Cut(false, "cut", StringResources.compressing_video),
        ExtractMP3(false, "mp3", StringResources.extracting_mp3),
        Info(true, "info", StringResources.querying_video_info),
        FastForward(false, "fastforward", StringResources.speeding_up_video)
    }

    /** The ordinal is FFmpeg's transpose value. */
    enum class Rotation {
        /**
         * Keep this order. RotateCommand passes the ordinal as FFmpeg's transpose value: 0 is
         * counter-clockwise with flip, 1 clockwise, 2 counter-clockwise, 3 clockwise with flip.
         */
        CounterClockwiseVerticalFlip,
        /**
         * Ordinal 1, the default rotation of TaskParams.
         */
        Clockwise,
        CounterClockwise,
        ClockwiseVerticalFlip
    }
}
