package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class VideoFileUtils {

    public static final VideoFileUtils INSTANCE = new VideoFileUtils();
    /**
     * Matches "videocompress-" followed by exactly three digits and "-", the prefix that
     * buildOutputPath adds.
     */
    public static final Pattern FILE_NAME_PATTERN = Pattern.compile("(videocompress-\\d{3}-)");
    /**
     * Case-sensitive prefix and suffix check. It is used as a directory filter to count earlier
     * outputs made from the same input.
     */
    public static final boolean matchesCompressedFile(String targetFileName, File f, String name) {
        return name != null && StringMatcher.startsWith(name, "videocompress-", false, 2, null) && StringMatcher.endsWith(name, targetFileName, false, 2, null);
    }

    /**
     * Shifts by 10 bits while above 1 MiB, then steps up one unit if still above 1024. The printed
     * value is always the remaining count divided by 1024. Example: 5,000,000 becomes 4882, which
     * prints "4.8 MB". 2000 prints "2.0 KB".
     */
    public static final String formatBytes(long bytes) {
        int prefix = 0;
        while (bytes > 1048576) {
            bytes >>= 10;
            prefix++;
        }
        if (bytes > 1024) {
            prefix++;
        }
        TextFormatter textFormatter = TextFormatter.INSTANCE;

        String format = String.format(Locale.getDefault(), "%.1f %cB", Arrays.copyOf(new Object[]{bytes / 1024.0f, Character.valueOf(" KMGTPE".charAt(prefix))}, 2));
        Preconditions2.checkNotNullExpressionValue(format, "format(...)");
        return format;
    }

    /**
     * Returns "" when getExternalFilesDir yields null, so callers must handle an empty path.
     */
    public final String getAppDirectory(Context context) {
        String str;
        Preconditions2.checkNotNullParameter(context, "context");
        File externalFilesDir = context.getExternalFilesDir(null);
        if (externalFilesDir != null) {
            File f = FileNames.resolve(externalFilesDir, "SuperVideoCompressor");
            if (f != null) {
                String file = f.toString();
                str = file;
                if (file != null) {
                    return str;
                }
            }
        }
        str = "";
        return str;
    }

    /**
     * Only the last extension is replaced: "a.b.mov" becomes "a.b.mp4", and "clip" becomes
     * "clip.mp4".
     */
    public final String toMp4Name(File file) {
        String name = file.getName();
        Preconditions2.checkNotNull(name);
        if (StringUtils.contains(name, ".", false, 2, null)) {
            name = (StringUtils.substringBeforeLast(name, ".", null, 2, null) + ".mp4");
        } else {
            name = name + ".mp4";
        }
        return name;
    }

    /**
     * Removes the external storage root from the path. A null path, or a path equal to the root,
     * gives "/".
     */
    public final String toSdcardRelativePath(String path) {
        String str;
        String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (path != null) {
            Preconditions2.checkNotNull(absolutePath);
            str = StringMatcher.replace(path, absolutePath, "", false, 4, null);
            if (str == null) {
                str = "";
            }
            if (str.length() != 0) {
                return str;
            }
            return "/";
        }
        return "/";
    }

    /**
     * Numbering starts at the count of matching files plus appendIndex plus 1, padded to three
     * digits. Example: with 2 existing files and appendIndex 0, the name is
     * "videocompress-003-clip.mp4". The number then rises until no file with that name exists.
     */
    public final String buildOutputPath(String path, String inputFileName, int appendIndex, boolean isMp3) {
        Preconditions2.checkNotNullParameter(path, "path");
        Preconditions2.checkNotNullParameter(inputFileName, "inputFileName");
        AppLogger.LoggerTag loggerTag = AppLogger.LOGGER;
        loggerTag.debug("Path=%s", path);
        loggerTag.debug("inputFileName=%s", inputFileName);
        File file = new File(inputFileName);
        File absoluteFile = file.getAbsoluteFile();
        Preconditions2.checkNotNull(absoluteFile);
        String mp4Name = toMp4Name(absoluteFile);
        File file2 = new File(path);
        File absoluteFile2 = file2.getAbsoluteFile();
        // Below API 29 the directory is created first. A null from list() counts as zero existing
        // files.
        if (Build.VERSION.SDK_INT < 29 && !absoluteFile2.exists()) {
            absoluteFile2.mkdirs();
        }
        String[] list = absoluteFile2.list((dir, name) -> VideoFileUtils.matchesCompressedFile(mp4Name, dir, name));
        int size = list != null ? list.length : 0;
        int i = (size + appendIndex) + 1;
        String baseName = toMp4Name(absoluteFile);
        TextFormatter textFormatter = TextFormatter.INSTANCE;
        String format = String.format(Locale.getDefault(), "%03d", Arrays.copyOf(new Object[]{Integer.valueOf(i)}, 1));
        Preconditions2.checkNotNullExpressionValue(format, "format(...)");
        StringBuilder sb = new StringBuilder();
        sb.append("videocompress-");
        sb.append(format);
        sb.append('-');
        sb.append(baseName);
        String str = sb.toString();
        // An input name that already has the prefix has it removed, so the prefixes do not stack.
        // A number of 1000 or more prints four digits and no longer matches the pattern.
        Matcher matcher = FILE_NAME_PATTERN.matcher(mp4Name);
        while (matcher.find()) {
            String group = matcher.group(1);
            Preconditions2.checkNotNull(group);
            baseName = new TextRegex(group).replace(baseName, "");
            TextFormatter textFormatter2 = TextFormatter.INSTANCE;
            String format2 = String.format(Locale.getDefault(), "%03d", Arrays.copyOf(new Object[]{Integer.valueOf(i)}, 1));
            Preconditions2.checkNotNullExpressionValue(format2, "format(...)");
            str = "videocompress-" + format2 + '-' + baseName;
        }
        file = new File(path, str);
        while (file.exists()) {
            TextFormatter textFormatter3 = TextFormatter.INSTANCE;
            Locale aDefault2 = Locale.getDefault();
            i++;
            String format3 = String.format(aDefault2, "%03d", Arrays.copyOf(new Object[]{Integer.valueOf(i)}, 1));
            Preconditions2.checkNotNullExpressionValue(format3, "format(...)");
            str = "videocompress-" + format3 + '-' + baseName;
            file = new File(path, str);
        }
        // The swap to .mp3 happens after the existence loop, which checked .mp4 names.
        if (isMp3) {
            str = StringMatcher.replace(str, ".mp4", ".mp3", false, 4, null);
            file = new File(path, str);
        }
        AppLogger.LOGGER.debug("targetFileName=%s", str);
        String path3 = file.getPath();
        Preconditions2.checkNotNullExpressionValue(path3, "getPath(...)");
        return path3;
    }

    public final String getPublicDirectory(String directoryType, String folderName) {
        String str;
        // Below API 29 this returns an absolute public path. From API 29 it returns a relative
        // path such as "Movies/" plus the folder name.
        if (Build.VERSION.SDK_INT < 29) {
            File externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(directoryType);
            Preconditions2.checkNotNullExpressionValue(externalStoragePublicDirectory, "getExternalStoragePublicDirectory(...)");
            str = FileNames.resolve(externalStoragePublicDirectory, folderName).toString();
            Preconditions2.checkNotNullExpressionValue(str, "toString(...)");
        } else {
            str = directoryType + '/' + folderName;
        }
        return str;
    }

    public final String getCompressDirectory() {
        String DIRECTORY_MUSIC = Environment.DIRECTORY_MUSIC;
        Preconditions2.checkNotNullExpressionValue(DIRECTORY_MUSIC, "DIRECTORY_MUSIC");
        return getPublicDirectory(DIRECTORY_MUSIC, "VideoCompress");
    }

    public final String getPicturesDirectory() {
        String DIRECTORY_PICTURES = Environment.DIRECTORY_PICTURES;
        Preconditions2.checkNotNullExpressionValue(DIRECTORY_PICTURES, "DIRECTORY_PICTURES");
        return getPublicDirectory(DIRECTORY_PICTURES, "VideoCompress");
    }

    public final String getMoviesDirectory() {
        String DIRECTORY_MOVIES = Environment.DIRECTORY_MOVIES;
        Preconditions2.checkNotNullExpressionValue(DIRECTORY_MOVIES, "DIRECTORY_MOVIES");
        return getPublicDirectory(DIRECTORY_MOVIES, "VideoCompress");
    }

    public final String getMp3Directory() {
        String DIRECTORY_MUSIC = Environment.DIRECTORY_MUSIC;
        Preconditions2.checkNotNullExpressionValue(DIRECTORY_MUSIC, "DIRECTORY_MUSIC");
        return getPublicDirectory(DIRECTORY_MUSIC, "VideoMP3");
    }

    public final String getRotateDirectory() {
        String DIRECTORY_MOVIES = Environment.DIRECTORY_MOVIES;
        Preconditions2.checkNotNullExpressionValue(DIRECTORY_MOVIES, "DIRECTORY_MOVIES");
        return getPublicDirectory(DIRECTORY_MOVIES, "VideoRotate");
    }

    /**
     * Returns null when size is zero or negative. Example: 5,000,000 prints "4.77 MB", and 500,000
     * prints "0.48 MB".
     */
    public final String formatFileSize(long size) {
        if (size <= 0) return null;
        long fileSize = size;
        int i = 0;
        while (fileSize > 1048576) {
            fileSize >>= 10;
            i++;
        }
        int suffixIndex = fileSize > 1024 ? i + 1 : i;
        // Sizes below one megabyte are still shown in megabytes.
        if (suffixIndex == 1) {
            fileSize /= 1024;
            suffixIndex++;
        }
        float v = (float) (fileSize / 1024.0);
        TextFormatter textFormatter = TextFormatter.INSTANCE;
        String format = String.format(Locale.getDefault(), "%.02f %cB", Arrays.copyOf(new Object[]{Float.valueOf(v), Character.valueOf(" KMGTPE".charAt(suffixIndex))}, 2));
        Preconditions2.checkNotNullExpressionValue(format, "format(...)");
        return format;
    }
}
