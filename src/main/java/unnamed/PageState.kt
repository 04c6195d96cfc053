package unnamed

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One video (or audio file, or a date header of the gallery) as the screens pass it around,
 * under the bundle keys "videoPojo" and "playList". The output of a task is a copy of its input
 * (clone()) carrying the output names.
 */
@Parcelize
data class PageState(
    var id: Long? = null,
    var path: String? = null,
    var filePath: String? = null,
    var uri: Uri? = null,
    var mimeType: String? = null,
    var title: String? = null,
    var duration: Long = 0L,
    var durationLabel: String? = null,
    var size: Long = 0L,
    var sizeLabel: String? = null,
    var date: Long = 0L,
    var dateLabel: String? = null,
    var sortedByName: Boolean = false,
    var viewType: Int = TYPE_ITEM,
    var mediaType: Int = 0,
    var relativePath: String? = null,
    var displayName: String? = null,
    var fileName: String? = null,
    var outputPath: String? = null,
    var startFrom: Long = 0L,
    var width: Long = 0L,
    var height: Long = 0L,
    var bitrate: Long = 0L,
    var rotation: Int = 0,
    var frameRate: Double = 0.0,
    var codec: String? = null,
    var frameCount: Long = 0L,
    var amrCodec: Boolean = false,
    var audio: Boolean = false,
    var resolution: VideoSize? = null,
    var metadata: VideoMetadata? = null
) : Parcelable {

    /** The content URI as text, when the item has one. */
    val uriString: String?
        get() = uri?.toString()

    /**
     * Java-style accessors for the audio property.
     */
    fun hasAudio(): Boolean = audio

    fun setHasAudio(hasAudio: Boolean) {
        audio = hasAudio
    }

    /**
     * copy() is shallow: uri, resolution and metadata are shared with the clone, while reassigning
     * the clone's own vars leaves the original alone.
     */
    fun clone(): PageState = copy()

    companion object {
        // viewType 1 marks a video or audio entry, 0 a date header of the gallery.
        const val TYPE_ITEM = 1
        const val TYPE_HEADER = 0
    }
}
