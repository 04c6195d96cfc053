package unnamed

/**
 * The steps of one ffmpeg run as [FfmpegEngine] reports them: [run] before it starts, each output
 * line, then either [onSuccess] followed by [onFinished], or [onFailure]. A cancelled run reports
 * nothing more.
 */
interface ProcessingJob {
    fun run()
    fun onCommand(line: String)
    fun onSuccess()
    /**
     * Called only after onSuccess, never after onFailure.
     */
    fun onFinished()
    fun onFailure()
}
