package unnamed

import com.arthenica.ffmpegkit.FFmpegKit

/** When the app's task is removed, the ffmpeg runs are stopped. */
object TaskRemovalHandler {
    @JvmStatic
    fun handle() {
        // With no session id, cancel stops every FFmpegKit session that is still running.
        FFmpegKit.cancel()
    }
}
