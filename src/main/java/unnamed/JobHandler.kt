package unnamed

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

/**
 * Receives the end of a processing task and gives its notification the texts and the intents
 * that reopen [cls] (the main activity): with the result for the playlist, or with the
 * "executionId" extra that cancels the run.
 */
abstract class JobHandler(val context: Context, val cls: Class<*>) {

    /** The task has written its output, published in [TaskParams.video]. */
    open fun onSuccess(parameters: TaskParams) {
    }

    /** The task failed or was cancelled; its partial output is deleted. */
    open fun onFailure() {
    }

    /** Text of the notification of a finished task. */
    fun getTitle(): String = context.getString(StringResources.done)

    /** Text shown while the task runs. */
    fun getStatusTitle(parameters: TaskParams): String = context.getString(parameters.type.statusTitle)

    /** Title of the notification of a failed task. */
    fun getNotificationTitle(): String = context.getString(StringResources.failure)

    fun getSmallIcon(): Int = android.R.drawable.stat_notify_error

    /**
     * Example: 42 gives "42%".
     */
    fun formatStatus(progress: Int): String = "$progress%"

    /** Opens [cls] with an empty playlist and the id of the run to cancel. */
    fun cancelIntent(jobId: Long): PendingIntent {
        // SINGLE_TOP with CLEAR_TOP hands the intent to a running instance of cls through
        // onNewIntent instead of starting another.
        val intent = Intent(context, cls)
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putParcelableArrayListExtra("playList", ArrayList<PageState>())
            .putExtra("executionId", jobId)
        // Request code 1 keeps this apart from playlistIntent's 2; with a shared code,
        // FLAG_UPDATE_CURRENT would overwrite the other's extras.
        return PendingIntent.getActivity(
            context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /** Opens [cls] with the result in the playlist. */
    fun playlistIntent(parameters: TaskParams): PendingIntent {
        // The playlist holds only the task's output video.
        val intent = Intent(context, cls)
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putParcelableArrayListExtra("playList", arrayListOf(parameters.video))
        return PendingIntent.getActivity(
            context, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }
}
