package unnamed

import android.content.Context
import android.provider.MediaStore

/**
 * Reads a folder's media from MediaStore by relative path (API 29+): the first video, or the
 * first MP3 when allowAll is set and the folder holds no video. The mime type stays null when the
 * folder holds neither.
 */
class ScopedMetadataReader {
    fun read(context: Context, folderPath: String, allowAll: Boolean): VideoMetadata {
        val metadata = VideoMetadata()
        // MediaStore media_type 3 is video and 2 is audio; allowAll adds audio files.
        val selection = "(media_type=3" + (if (allowAll) " OR media_type=2)" else ")") + " AND relative_path = ?"
        val columns = arrayOf("mime_type", "width", "height", "duration")
        // "media_type DESC" puts videos before audio, so the first row is a video whenever the
        // folder holds one.
        context.contentResolver.query(
            MediaStore.Files.getContentUri("external"), columns, selection, arrayOf(folderPath), "media_type DESC"
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                // The column indexes follow the order of the columns array above.
                metadata.mimeType = cursor.getString(0)
                metadata.width = cursor.getInt(1)
                metadata.height = cursor.getInt(2)
                metadata.duration = cursor.getLong(3)
            }
        }
        return metadata
    }
}
