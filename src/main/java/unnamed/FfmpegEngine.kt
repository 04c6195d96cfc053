package unnamed

import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.ReturnCode
import timber.log.Timber
import java.util.concurrent.atomic.AtomicInteger

/**
 * Runs ffmpeg through FFmpegKit and reports the run to [job]; the callbacks come on FFmpegKit's
 * threads.
 */
class FfmpegEngine(private val job: ProcessingJob) {

    /** Starts the run and returns its id, which [cancel] takes. */
    fun run(args: Array<String>, tag: String): Long {
        job.run()
        running.incrementAndGet()
        val session = FFmpegKit.executeWithArgumentsAsync(args, { session ->
            running.decrementAndGet()
            val returnCode = session.returnCode
            Timber.d("%s ended with rc=%s", tag, returnCode)
            if (ReturnCode.isSuccess(returnCode)) {
                job.onSuccess()
                job.onFinished()
            } else if (!ReturnCode.isCancel(returnCode)) {
                job.onFailure()
            }
        }, { log -> job.onCommand(log.message) }, null)
        Timber.d("%s started as %d: %s", tag, session.sessionId, args.joinToString(" "))
        return session.sessionId
    }

    companion object {
        private val running = AtomicInteger()

        @JvmStatic
        fun cancel(jobId: Long) {
            FFmpegKit.cancel(jobId)
        }

        /** Whether a run has started and not ended yet. */
        @JvmStatic
        fun isRunning(): Boolean = running.get() > 0
    }
}
