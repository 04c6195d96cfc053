package unnamed

import android.graphics.Bitmap

/**
 * A folder that holds media, with up to three of its videos as previews.
 */
data class Album(
    var name: String = "",
    var path: String? = null,
    var mimeType: String? = null,
    var type: String? = null,
    var typeId: Int? = null,
    var width: Int = 0,
    var height: Int = 0,
    var duration: Long = 0L,
    val videos: MutableList<PageState> = mutableListOf()
) {
    /**
     * A null mime type counts as neither video nor audio; the check is on the prefix alone.
     */
    val isVideo: Boolean
        get() = mimeType?.startsWith("video/") == true

    val isAudio: Boolean
        get() = mimeType?.startsWith("audio/") == true

    // The old album list (AlbumGalleryFragment): the media store bucket, its preview and the size
    // of its videos.
    var bucketName: String? = null
    var thumbnail: Bitmap? = null
    var sizeText: String? = null
}
