package unnamed

import android.os.Build

/**
 * Whether the device can run a task minimized, with its progress in a notification instead of
 * the loading dialog (notification policy access exists from Android 6).
 */
object BackgroundPolicy {
    @JvmStatic
    fun isSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
}
