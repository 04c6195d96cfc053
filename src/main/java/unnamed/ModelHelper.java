/*
 * Static helpers that name and place the app's output files. The folder getters go through
 * getPublicDirectory. Below API 29 it gives an absolute path in a public media folder; from API 29
 * it gives a relative "type/folder" path. buildOutputPath joins a folder and an input name into a
 * numbered "videocompress-NNN-name.mp4" (or .mp3) path. It counts earlier outputs already in the
 * folder and skips names that are taken. formatBytes and formatSize turn byte counts into short
 * strings with a unit letter.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import timber.log.Timber;

public final class ModelHelper {

    public static final ModelHelper INSTANCE = new ModelHelper();
    /**
     * Finds the number prefix that buildOutputPath writes, so an input that already has one is
     * renumbered rather than given a second prefix. It matches exactly three digits only.
     */
    public static final Pattern FILE_NAME_PATTERN = Pattern.compile("(videocompress-\\d{3}-)");
    /**
     * Filter for buildOutputPath. A name counts as an earlier output of targetFileName when it
     * starts with "videocompress-" and ends with that name. Both checks are case-sensitive; null
     * names are rejected and dir is not consulted.
     */
    public static final boolean matchesCompressedFile(String targetFileName, File dir, String name) {
        return name != null && StringsKt.startsWith(name, "videocompress-", false) && StringsKt.endsWith(name, targetFileName, false);
    }

    /**
     * While the value is above 1048576, it is shifted right by 10 and the unit index rises. A
     * remainder above 1024 moves one unit further, and the print divides by 1024. Example:
     * 1,500,000 shifts once to 1464 (index 1); 1464 > 1024 gives index 2; 1464/1024 prints as "1.4
     * MB". Values of 1024 or less use the blank unit letter, so 500 prints as 0.5, a space, then
     * B.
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

        String format = String.format(Locale.getDefault(), "%.1f %cB", Arrays.copyOf(new Object[]{bytes / 1024.0f, Character.valueOf(" KMGTPE".charAt(prefix))}, 2));
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return format;
    }

    /**
     * Returns the SuperVideoCompressor folder under the app's external files directory, or an
     * empty string when getExternalFilesDir returns null. The folder is not created here.
     */
    public static String getBasePath(Context context) {
        String basePath;
        Intrinsics.checkNotNullParameter(context, "context");
        File externalFilesDir = context.getExternalFilesDir(null);
        if (externalFilesDir != null) {
            File appDir = FilesKt.resolve(externalFilesDir, "SuperVideoCompressor");
            if (appDir != null) {
                String appDirPath = appDir.toString();
                basePath = appDirPath;
                if (appDirPath != null) {
                    return basePath;
                }
            }
        }
        basePath = "";
        return basePath;
    }

    /**
     * Replaces everything after the last dot with mp4: "clip.v1.mov" becomes "clip.v1.mp4". A name
     * with no dot just gets ".mp4" appended. Only the last path element is used.
     */
    public static String toMp4Name(File file) {
        String name = file.getName();
        Intrinsics.checkNotNull(name);
        if (StringsKt.contains(name, ".", false)) {
            name = (StringsKt.substringBeforeLast(name, ".", name) + ".mp4");
        } else {
            name = name + ".mp4";
        }
        return name;
    }

    /**
     * Removes every occurrence of the external storage root from the path (the replace is not tied
     * to the start). A null path, or one equal to the root, gives "/".
     */
    public static String toSdcardRelativePath(String path) {
        String relativePath;
        String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (path != null) {
            Intrinsics.checkNotNull(storageRoot);
            relativePath = StringsKt.replace(path, storageRoot, "", false);
            if (relativePath == null) {
                relativePath = "";
            }
            if (relativePath.length() != 0) {
                return relativePath;
            }
            return "/";
        }
        return "/";
    }

    /**
     * Builds the output path for inputFileName inside folder path. The number starts at the count
     * of existing matching outputs, plus appendIndex, plus one. It is printed with at least three
     * digits and then raised until no file of that name exists.
     */
    public static String buildOutputPath(String path, String inputFileName, int appendIndex, boolean isMp3) {
        Intrinsics.checkNotNullParameter(path, "path");
        Intrinsics.checkNotNullParameter(inputFileName, "inputFileName");
        Timber.d("Path=%s", path);
        Timber.d("inputFileName=%s", inputFileName);
        File file = new File(inputFileName);
        File absoluteFile = file.getAbsoluteFile();
        Intrinsics.checkNotNull(absoluteFile);
        // An MP3 output is named, counted and checked under its own .mp3 name from the start.
        String targetName = isMp3 ? StringsKt.replace(toMp4Name(absoluteFile), ".mp4", ".mp3", false) : toMp4Name(absoluteFile);
        File outputDir = new File(path).getAbsoluteFile();
        // Folders are created only below API 29; from API 29 the folder getters return relative
        // paths such as "Movies/VideoCompress".
        if (Build.VERSION.SDK_INT < 29 && !outputDir.exists()) {
            outputDir.mkdirs();
        }
        String[] earlierOutputs = outputDir.list((dir, name) -> ModelHelper.matchesCompressedFile(targetName, dir, name));
        // File.list returns null when the folder is missing or cannot be read, which counts as no
        // earlier outputs.
        int earlierCount = earlierOutputs != null ? earlierOutputs.length : 0;
        // Example: for "/x/clip.mov", with "videocompress-001-clip.mp4" and
        // "videocompress-002-clip.mp4" already present and appendIndex 0, number is 2 + 0 + 1 = 3.
        int number = (earlierCount + appendIndex) + 1;
        String baseName = targetName;
        // %03d pads to three digits. A number of 1000 or more prints in full and no longer matches
        // FILE_NAME_PATTERN.
        String numberText = String.format(Locale.getDefault(), "%03d", Arrays.copyOf(new Object[]{Integer.valueOf(number)}, 1));
        Intrinsics.checkNotNullExpressionValue(numberText, "format(...)");
        StringBuilder sb = new StringBuilder();
        sb.append("videocompress-");
        sb.append(numberText);
        sb.append('-');
        sb.append(baseName);
        String fileName = sb.toString();
        // An input that already carries a "videocompress-NNN-" prefix has every such prefix
        // removed from baseName and is rebuilt with the new number. With number 1,
        // "videocompress-003-clip.mp4" becomes "videocompress-001-clip.mp4". earlierCount was
        // still taken from names ending in the prefixed targetName.
        Matcher matcher = FILE_NAME_PATTERN.matcher(targetName);
        while (matcher.find()) {
            String prefix = matcher.group(1);
            Intrinsics.checkNotNull(prefix);
            baseName = new Regex(prefix).replace(baseName, "");
            String prefixNumberText = String.format(Locale.getDefault(), "%03d", Arrays.copyOf(new Object[]{Integer.valueOf(number)}, 1));
            Intrinsics.checkNotNullExpressionValue(prefixNumberText, "format(...)");
            fileName = "videocompress-" + prefixNumberText + '-' + baseName;
        }
        file = new File(path, fileName);
        // The number rises one at a time until the name is free, so the returned path names no
        // file that existed when it was checked.
        while (file.exists()) {
            number++;
            String nextNumberText = String.format(Locale.getDefault(), "%03d", Arrays.copyOf(new Object[]{Integer.valueOf(number)}, 1));
            Intrinsics.checkNotNullExpressionValue(nextNumberText, "format(...)");
            fileName = "videocompress-" + nextNumberText + '-' + baseName;
            file = new File(path, fileName);
        }
        Timber.d("targetFileName=%s", fileName);
        String outputPath = file.getPath();
        Intrinsics.checkNotNullExpressionValue(outputPath, "getPath(...)");
        return outputPath;
    }

    /**
     * Below API 29, returns an absolute path inside the shared public folder of the given type.
     * From API 29, returns a path such as "Movies/VideoCompress", relative to the storage volume.
     */
    public static String getPublicDirectory(String directoryType, String folderName) {
        String directory;
        if (Build.VERSION.SDK_INT < 29) {
            File externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(directoryType);
            Intrinsics.checkNotNullExpressionValue(externalStoragePublicDirectory, "getExternalStoragePublicDirectory(...)");
            directory = FilesKt.resolve(externalStoragePublicDirectory, folderName).toString();
            Intrinsics.checkNotNullExpressionValue(directory, "toString(...)");
        } else {
            directory = directoryType + '/' + folderName;
        }
        return directory;
    }

    /**
     * Uses the music media type with the VideoCompress folder; getMoviesDirectory uses the same
     * folder name under movies.
     */
    public static String getCompressDirectory() {
        String DIRECTORY_MUSIC = Environment.DIRECTORY_MUSIC;
        Intrinsics.checkNotNullExpressionValue(DIRECTORY_MUSIC, "DIRECTORY_MUSIC");
        return getPublicDirectory(DIRECTORY_MUSIC, "VideoCompress");
    }

    public static String getPicturesDirectory() {
        String DIRECTORY_PICTURES = Environment.DIRECTORY_PICTURES;
        Intrinsics.checkNotNullExpressionValue(DIRECTORY_PICTURES, "DIRECTORY_PICTURES");
        return getPublicDirectory(DIRECTORY_PICTURES, "VideoCompress");
    }

    public static String getMoviesDirectory() {
        String DIRECTORY_MOVIES = Environment.DIRECTORY_MOVIES;
        Intrinsics.checkNotNullExpressionValue(DIRECTORY_MOVIES, "DIRECTORY_MOVIES");
        return getPublicDirectory(DIRECTORY_MOVIES, "VideoCompress");
    }

    /**
     * MP3 outputs get their own VideoMP3 folder under music.
     */
    public static String getMp3Directory() {
        String DIRECTORY_MUSIC = Environment.DIRECTORY_MUSIC;
        Intrinsics.checkNotNullExpressionValue(DIRECTORY_MUSIC, "DIRECTORY_MUSIC");
        return getPublicDirectory(DIRECTORY_MUSIC, "VideoMP3");
    }

    /**
     * Rotated outputs get their own VideoRotate folder under movies.
     */
    public static String getRotateDirectory() {
        String DIRECTORY_MOVIES = Environment.DIRECTORY_MOVIES;
        Intrinsics.checkNotNullExpressionValue(DIRECTORY_MOVIES, "DIRECTORY_MOVIES");
        return getPublicDirectory(DIRECTORY_MOVIES, "VideoRotate");
    }

    /**
     * Returns null for zero or negative sizes. It steps units like formatBytes but prints two
     * decimals, and a kilobyte result is moved up to megabytes. Example: 500,000 needs no shift;
     * being above 1024 it gets index 1. Integer division by 1024 gives 488 at index 2, printed as
     * 488/1024 = "0.48 MB". Sizes of 1024 or less keep the blank unit letter.
     */
    public static String formatSize(long size) {
        if (size <= 0) return null;
        long fileSize = size;
        int shifts = 0;
        while (fileSize > 1048576) {
            fileSize >>= 10;
            shifts++;
        }
        int suffixIndex = fileSize > 1024 ? shifts + 1 : shifts;
        // Sizes below one megabyte are still shown in megabytes.
        if (suffixIndex == 1) {
            fileSize /= 1024;
            suffixIndex++;
        }
        float value = (float) (fileSize / 1024.0);
        String format = String.format(Locale.getDefault(), "%.02f %cB", Arrays.copyOf(new Object[]{Float.valueOf(value), Character.valueOf(" KMGTPE".charAt(suffixIndex))}, 2));
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return format;
    }

    /**
     * Folder of the compressed, cut and cropped outputs (relative to the storage root from API 29).
     */
    public static String getOutputPath(Context context) {
        // The context is not read; the result depends only on the API level.
        return getMoviesDirectory();
    }

    /**
     * Folder of the rotated outputs.
     */
    public static String getDefaultPath() {
        return getRotateDirectory();
    }

    /**
     * A name for a new output file, from the current time: "20240131_154502".
     */
    public static String generateFileName() {
        // Locale.ROOT keeps the digits ASCII whatever the device locale; two calls within the same
        // second give the same name.
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ROOT).format(new Date());
    }

    /**
     * The app's name, as the title of its task notifications.
     */
    public static String getDisplayName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * Album paths start with this: the external storage root below API 29, where albums are
     * absolute paths; from API 29 albums are relative paths inside the volume, so every path does.
     */
    public static String getStoragePrefix() {
        return Build.VERSION.SDK_INT < 29 ? Environment.getExternalStorageDirectory().getAbsolutePath() : "";
    }

    /**
     * Video codec of the fast-forward output: the one its command writes.
     */
    public static String getCodec(Context context) {
        return "mpeg4";
    }

    /**
     * Folder of the fast-forward outputs.
     */
    public static String createOutputPath() {
        return getMoviesDirectory();
    }
}
