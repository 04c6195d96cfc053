package unnamed

import android.app.NotificationManager
import android.content.Context

/**
 * Whether the user granted the notification policy access that lets a task run on minimized.
 */
object BackgroundChecker {
    @JvmStatic
    fun canRunInBackground(context: Context): Boolean =
        context.getSystemService(NotificationManager::class.java).isNotificationPolicyAccessGranted
}
