/*
 * Lists the regular files directly inside one folder that count as video or mp3. It then totals
 * their count and byte size into a MediaSummary, with flags for which kinds were found.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Scans a folder for video and mp3 files.
 */
public final class MediaFileScanner {

    /**
     * Requires a regular file whose name has a lowercase ".mp3" ending, and rejects any whose path
     * contains "animated gifs" in any case. So "song.MP3" and "Animated GIFs/a.mp3" both fail.
     */
    public static final boolean isMp3File(File file) {
        String name = file.getName();
        if (file.isFile()) {
            Intrinsics.checkNotNull(name);
            if (StringsKt.endsWith(name, ".mp3", false)) {
                String path = file.getPath();
                Intrinsics.checkNotNullExpressionValue(path, "getPath(...)");
                Locale locale = Locale.getDefault();
                Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
                String lowerCase = path.toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");

                if (!StringsKt.contains(lowerCase, "animated gifs", true)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static final boolean isVideoFile(File file) {
        String name = file.getName();
        if (!file.isFile()) {
            return false;
        }
        Intrinsics.checkNotNull(name);

        // The extension match is case-sensitive, so "clip.mp4" passes and "CLIP.MP4" does not.
        return StringsKt.endsWith(name, ".mpeg", false) ||
                StringsKt.endsWith(name, ".mpg", false) ||
                StringsKt.endsWith(name, ".3gp", false) ||
                StringsKt.endsWith(name, ".avi", false) ||
                StringsKt.endsWith(name, ".mp4", false) ||
                StringsKt.endsWith(name, ".mkv", false);
    }

    public final File[] listMp3Files(String cwd) {
        return listFiles(cwd, file -> isMp3File(file));
    }

    public final File[] listFiles(String cwd, FileFilter filter) {
        // File.listFiles returns null when cwd is not a directory or cannot be read; scanFolders
        // treats null like an empty folder.
        return new File(cwd).listFiles(filter);
    }

    public final File[] listVideoFiles(String search) {
        return listFiles(search, file -> isVideoFile(file));
    }

    public MediaSummary scanFolders(Context context, String search, boolean includeAllMp3Files) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(search, "search");
        long totalSize = 0;
        int fileCount = 0;

        File[] videos = listVideoFiles(search);
        // Mp3 files are counted only when includeAllMp3Files is set; otherwise an empty array
        // skips that pass.
        File[] mp3 = includeAllMp3Files ? listMp3Files(search) : new File[0];
        MediaSummary summary = new MediaSummary();

        // A kind's flag is set only when its list is non-empty; otherwise the summary keeps
        // whatever default it has.
        if (videos != null && videos.length != 0) {
            for (File file : videos) {
                totalSize += file.length();
                fileCount++;
            }

            boolean hasVideoFiles = fileCount > 0;
            summary.setHasVideos(hasVideoFiles);
        }

        if (mp3 != null && mp3.length != 0) {
            int mp3FilesCount = 0;

            for (File file : mp3) {
                totalSize += file.length();
                mp3FilesCount++;
            }

            boolean hasMp3Files = mp3FilesCount > 0;
            summary.setHasAudio(hasMp3Files);
            fileCount += mp3FilesCount;
        }

        // Example: videos of 100 and 50 bytes plus one 0-byte mp3 give fileCount 3 and a formatted
        // 150. If every size is 0, the size text is null.
        summary.setTotalSize(totalSize > 0 ? ModelHelper.formatSize(totalSize) : null);
        summary.setFileCount(fileCount);
        return summary;
    }
}
