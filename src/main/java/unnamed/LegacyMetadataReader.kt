package unnamed

import android.content.Context

/**
 * Below API 29: looks at the folder's files on disk through MediaFileScanner. A folder with video
 * files is a video folder, one with only MP3 files (counted when allowAll is set) an audio folder.
 */
class LegacyMetadataReader {
    fun read(context: Context, folderPath: String, allowAll: Boolean): VideoMetadata {
        val summary = MediaFileScanner().scanFolders(context, folderPath, allowAll)
        return VideoMetadata(
            mimeType = when {
                // Videos are checked first, so a folder with both reports video/mp4; a folder with
                // neither gives a null type.
                summary.hasVideos -> "video/mp4"
                summary.hasAudio -> "audio/mpeg"
                else -> null
            }
        )
    }
}
