package unnamed

/**
 * Kinds of media folders, matched against a folder path by VideoFileHelper.findFolderType.
 */
enum class FolderType(
    val typeName: String,
    val id: Int,
    val label: String,
    val folderPath: String? = null,
    private val fixedPath: Boolean = false
) {
    VIDEOMP3("VideoMP3", 1, "VideoMP3"),
    OTHER("Other", 0, "Other");

    fun hasFixedPath(): Boolean = fixedPath
}
