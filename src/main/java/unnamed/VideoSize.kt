package unnamed

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A frame size, as "WxH" text and as numbers.
 */
@Parcelize
data class VideoSize(var resolution: String = "", var width: Long = 0L, var height: Long = 0L) : Parcelable
