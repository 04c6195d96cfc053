package unnamed

import android.os.Build

/**
 * Whether this Android version can let a running task go on in the background (API 23+, where the
 * notification policy access exists).
 */
object BackgroundPolicy {
    @JvmStatic
    fun isSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
}
