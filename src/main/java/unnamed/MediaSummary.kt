package unnamed

/** What MediaFileScanner.scanFolders finds in one folder. */
data class MediaSummary(
    var totalSize: String? = null,
    var fileCount: Int = 0,
    var hasVideos: Boolean = false,
    var hasAudio: Boolean = false
)
