package unnamed

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the metadata readers find for a folder or a file; a null mimeType means no media.
 */
@Parcelize
data class VideoMetadata(
    var mimeType: String? = null,
    var width: Int = 0,
    var height: Int = 0,
    var duration: Long = 0L,
    var thumbnail: String? = null
) : Parcelable
