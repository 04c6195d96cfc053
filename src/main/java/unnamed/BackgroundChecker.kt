package unnamed

import android.app.NotificationManager
import android.content.Context

/**
 * Whether the user has granted the notification policy access that running minimized needs.
 */
object BackgroundChecker {
    @JvmStatic
    fun canRunInBackground(context: Context): Boolean =
        context.getSystemService(NotificationManager::class.java).isNotificationPolicyAccessGranted
}
