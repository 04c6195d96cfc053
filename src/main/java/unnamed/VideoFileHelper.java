/*
 * Builds lists of PageState items for the media in one album folder, either by querying MediaStore
 * (API 29 and up) or by walking the file system (below it), and manages MediaStore entries for
 * newly written files. loadAlbumVideos is the entry point: each cursor row goes through
 * createFromCursor, which drops unwanted rows, then fillFromCursor, which copies columns and
 * builds labels, while createDateHeader adds a header row whenever the day changes. The
 * file-system path recurses in scanDirectory and builds items with createFromFile. A new file's
 * entry is made by insertMediaEntry and made visible by publishMediaEntry; deleteMediaEntry
 * removes it.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.obnonor.videolibrary.application.MyApp;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import timber.log.Timber;

public final class VideoFileHelper {
    /**
     * Singleton through which the static methods reach the instance methods; the class keeps no
     * other state.
     */
    public static final VideoFileHelper INSTANCE = new VideoFileHelper();

    /**
     * Returns the first FolderType, in entry order, that matches name. A fixed-path type matches
     * only when name equals its path exactly, case included. Any other type matches when the
     * lower-cased name equals, starts with or contains the lower-cased label, or starts with or
     * contains the lower-cased folder path. For example, a type labelled "Movies" with no fixed
     * path matches "/storage/emulated/0/Movies/Trips" through the contains check.
     */
    public static final FolderType findFolderType(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        for (FolderType folderType : FolderType.getEntries()) {
            String label = folderType.getLabel();
            Locale locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
            String lowerLabel = label.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(lowerLabel, "toLowerCase(...)");
            String folderPath = folderType.getFolderPath();
            String lowerFolderPath = folderPath != null ? folderPath.toLowerCase(Locale.getDefault()) : null;
            Locale nameLocale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(nameLocale, "getDefault(...)");
            String lowerName = name.toLowerCase(nameLocale);
            Intrinsics.checkNotNullExpressionValue(lowerName, "toLowerCase(...)");
            Locale labelLocale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(labelLocale, "getDefault(...)");
            String searchLabel = lowerLabel.toLowerCase(labelLocale);
            Intrinsics.checkNotNullExpressionValue(searchLabel, "toLowerCase(...)");
            // A fixed-path type never takes the fuzzy checks, so a name that only contains its
            // path falls through to later entries.
            if (folderType.hasFixedPath()) {
                String fixedPath = folderType.getFolderPath();
                Intrinsics.checkNotNull(fixedPath);
                if (Intrinsics.areEqual(name, fixedPath)) {
                    return folderType;
                }
            } else if (StringsKt.equals(lowerName, lowerLabel, true) || StringsKt.startsWith(lowerName, searchLabel, false) || StringsKt.contains(lowerName, searchLabel, false) || (lowerFolderPath != null && StringsKt.startsWith(lowerName, lowerFolderPath, false)) || (lowerFolderPath != null && StringsKt.contains(lowerName, lowerFolderPath, false))) {
                return folderType;
            }
        }
        // Reached only when no entry matched: the storage root itself, compared ignoring case, or
        // an unavailable root gives null, and any other name gives OTHER.
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        if (externalStorageDirectory == null || StringsKt.equals(name, externalStorageDirectory.toString(), true)) {
            return null;
        }
        return FolderType.OTHER;
    }

    // Bits of defaultMask mark the arguments to replace with their defaults.
    public static ArrayList loadAlbumVideosWithDefaults(Context context, String albumPath, SortOrder sortType, boolean includeAudio, boolean addDateHeaders, int limit, int defaultMask, Object marker) {
        // Only bits 8, 16 and 32 are read; context, albumPath and sortType are always passed
        // through, and marker is ignored. For example, a mask of 48 keeps the given includeAudio,
        // turns date headers on and removes the limit.
        if ((defaultMask & 8) != 0) {
            includeAudio = false;
        }
        if ((defaultMask & 16) != 0) {
            addDateHeaders = true;
        }
        if ((defaultMask & 32) != 0) {
            limit = -1;
        }
        return loadAlbumVideos(context, albumPath, sortType, includeAudio, addDateHeaders, limit);
    }

    /**
     * limit of -1 means no limit. Below API 29, albumPath is used as a directory path; from API
     * 29, it must equal a MediaStore relative_path value exactly. Each kept item is a TYPE_ITEM
     * PageState, and with date sorting and addDateHeaders on, a TYPE_HEADER row comes before the
     * first item of each day.
     */
    public static final ArrayList<PageState> loadAlbumVideos(Context context, String albumPath, SortOrder sortType, boolean includeAudio, boolean addDateHeaders, int limit) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(albumPath, "albumPath");
        Intrinsics.checkNotNullParameter(sortType, "sortType");
        // Below API 29 the result comes from the directory walk alone, so sortType and
        // addDateHeaders have no effect there and items follow listing order.
        if (Build.VERSION.SDK_INT < 29) {
            ArrayList<PageState> videos = new ArrayList<>();
            INSTANCE.scanDirectory(new File(albumPath), videos, limit, includeAudio);
            return videos;
        }
        ArrayList<PageState> videos = new ArrayList<>();
        int count = 0;
        // createFromCursor and fillFromCursor read these columns by name with
        // getColumnIndexOrThrow, so removing one makes reading each row throw.
        String[] columns = {"_id", "title", "_display_name", "mime_type", "duration", "_size", "datetaken", "date_added"};
        Uri uri = null;
        // media_type and relative_path are read by the row methods on API 29 and up; _data is read
        // on older versions.
        String[] projection = Build.VERSION.SDK_INT >= 29
                ? ArraysKt.plus(ArraysKt.plus(columns, "media_type"), "relative_path")
                : ArraysKt.plus(columns, "_data");
        String sortOrder = "_data";
        // Maps the sort choice to the ORDER BY clause: Date sorts newest datetaken first, Size
        // sorts largest first and Filename sorts by display name. An enum constant with no case
        // throws.
        switch (sortType) {
            case Date:
                sortOrder = "datetaken DESC";
                break;
            case Size:
                sortOrder = "_size DESC";
                break;
            case Filename:
                if (Build.VERSION.SDK_INT >= 29) {
                    sortOrder = "_display_name";
                }
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        String typeSelection;
        if (Build.VERSION.SDK_INT >= 29) {
            StringBuilder sb = new StringBuilder();
            // In the Files table, media_type 0 means none, 2 audio and 3 video. For example, with
            // includeAudio the result is "(media_type=0 OR media_type=3 OR media_type=2)".
            sb.append("(media_type=0 OR media_type=3");
            sb.append(includeAudio ? " OR media_type=2)" : ")");
            typeSelection = sb.toString();
        } else {
            typeSelection = "(mime_type='video/mp4'" + (includeAudio ? " OR mime_type='audio/mpeg')" : ")");
        }
        // The relative_path test is an exact match, so subfolders are not included; the older LIKE
        // test with % on both sides matches any _data path containing albumPath, subfolders
        // included.
        String selection = Build.VERSION.SDK_INT >= 29 ? typeSelection + " AND relative_path = ?" : typeSelection + " AND _data LIKE ?";
        // The album path is bound as a selection argument, so quotes in it cannot change the SQL.
        String[] selectionArgs = Build.VERSION.SDK_INT >= 29 ? new String[]{albumPath} : new String[]{"%" + albumPath + "%"};
        if (Build.VERSION.SDK_INT >= 29) {
            // The general Files table is queried because the selection filters by media_type
            // across several kinds of media.
            uri = MediaStore.Files.getContentUri("external");
        } else {
            uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        }
        Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // Holds the day label of the last kept item, so createDateHeader adds a header
                    // for the first item and whenever the day changes.
                    String previousDay = null;
                    // The loop ends once the rows run out or, when limit is not -1, once that many
                    // items have been kept.
                    do {
                        Intrinsics.checkNotNull(uri);
                        PageState pageState = INSTANCE.createFromCursor(cursor, uri);
                        if (pageState != null) {
                            INSTANCE.fillFromCursor(pageState, cursor, sortType);
                            if (addDateHeaders && SortOrder.Date == sortType) {
                                // The header is added before the item whose day it introduces.
                                PageState dateHeader = INSTANCE.createDateHeader(cursor, previousDay);
                                if (dateHeader != null) {
                                    videos.add(dateHeader);
                                }
                            }
                            // Updated only for kept items, so rows dropped by createFromCursor do
                            // not affect where headers go.
                            previousDay = DateLabelFormatter.formatDayHeader(pageState.getDate());
                            videos.add(pageState);
                            // Only kept items count against the limit.
                            count++;
                        }
                    } while ((limit == -1 || count < limit) && cursor.moveToNext());
                }
            } catch (Throwable e) {
                // On any failure the cursor is closed before the error is rethrown; a failure
                // while closing is only logged, so it does not hide the first error.
                try {
                    cursor.close();
                } catch (Exception e1) {
                    Timber.d(e1);
                }
                throw e;
            }
        }
        // Normal-path close. A null cursor from the provider just yields an empty list.
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e2) {
                Timber.d(e2);
            }
        }
        return videos;
    }

    /**
     * Fills a PageState made by createFromCursor, so it must run after that call: the duration
     * label uses the duration set there. The other values come from the current cursor row.
     */
    public final void fillFromCursor(PageState pageState, Cursor cursor, SortOrder sortOrder) {
        String mimeType = cursor.getString(cursor.getColumnIndexOrThrow("mime_type"));
        int mediaType;
        if (Build.VERSION.SDK_INT >= 29) {
            mediaType = cursor.getInt(cursor.getColumnIndexOrThrow("media_type"));
        } else {
            Intrinsics.checkNotNull(mimeType);
            // Below API 29 the media type comes from the MIME prefix, using the same codes as
            // MediaStore; for example, "audio/mpeg" gives 2 and an unknown prefix gives 0.
            mediaType = StringsKt.startsWith(mimeType, "video/", false) ? 3 : StringsKt.startsWith(mimeType, "audio/", false) ? 2 : StringsKt.startsWith(mimeType, "image/", false) ? 1 : 0;
        }
        pageState.setMimeType(mimeType);
        pageState.setMediaType(mediaType);
        String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
        // An empty title counts as missing, so the display name is used as the title instead.
        if (TextUtils.isEmpty(title)) {
            title = null;
        }
        String displayName = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
        pageState.setDisplayName(displayName);
        pageState.setTitle(title == null ? displayName : title);
        cursor.getLong(cursor.getColumnIndexOrThrow("duration"));
        int sizeColumn = cursor.getColumnIndexOrThrow("_size");
        // A null size is stored as 0, which formatSize shows as "0 B".
        Long size = cursor.isNull(sizeColumn) ? null : Long.valueOf(cursor.getLong(sizeColumn));
        pageState.setSize(size != null ? size.longValue() : 0L);
        // datetaken is in milliseconds; when it is null, date_added is used after scaling, and
        // when both are null the date is 0. For example, a date_added of 1,000 seconds becomes
        // 1,000,000 ms.
        int dateTakenColumn = cursor.getColumnIndexOrThrow("datetaken");
        Long date = cursor.isNull(dateTakenColumn) ? null : Long.valueOf(cursor.getLong(dateTakenColumn));
        if (date == null) {
            int dateAddedColumn = cursor.getColumnIndexOrThrow("date_added");
            Long dateAdded = cursor.isNull(dateAddedColumn) ? null : Long.valueOf(cursor.getLong(dateAddedColumn));
            // date_added is stored in seconds
            date = dateAdded != null ? Long.valueOf(dateAdded.longValue() * 1000) : null;
        }
        pageState.setDate(date != null ? date.longValue() : 0L);
        pageState.setViewType(PageState.TYPE_ITEM);
        pageState.setSortedByName(SortOrder.Filename == sortOrder);
        // Labels are built from the values already set above; date formatting comes from
        // DateLabelFormatter, while size formatting comes from ModelHelper, not from this class.
        pageState.setDurationLabel(DateLabelFormatter.formatDuration(pageState.getDuration()));
        pageState.setDateLabel(DateLabelFormatter.formatDate(pageState.getDate()));
        pageState.setSizeLabel(ModelHelper.formatSize(pageState.getSize()));
    }

    /**
     * Returns null to drop a row when its duration is 1000 ms or less (1000 is dropped, 1001 is
     * kept), when _id is null or, below API 29, when _data is null or names a missing file under
     * the app's base path. From API 29 the item's path is a content URI rather than a file path.
     */
    public final PageState createFromCursor(Cursor cursor, Uri uri) {
        long duration = cursor.getLong(cursor.getColumnIndexOrThrow("duration"));
        if (duration <= 1000) {
            return null;
        }
        int columnIndex = cursor.getColumnIndex("_id");
        Long id = cursor.isNull(columnIndex) ? null : Long.valueOf(cursor.getLong(columnIndex));
        if (id == null) {
            return null;
        }
        PageState pageState = new PageState();
        pageState.setId(id);
        pageState.setDuration(duration);
        if (Build.VERSION.SDK_INT >= 29) {
            // Appends the row id to the queried table URI; for example, id 42 gives that URI
            // followed by "/42".
            pageState.setPath(ContentUris.withAppendedId(uri, id).toString());
            pageState.setRelativePath(cursor.getString(cursor.getColumnIndexOrThrow("relative_path")));
        } else {
            String dataPath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            String storagePath = MyApp.Companion.getMyAppInfo().getBasePath();
            // Only rows under the base path from MyApp's app info are checked for a missing file;
            // missing files elsewhere are kept.
            if (dataPath != null && (StringsKt.startsWith(dataPath, storagePath, false) || StringsKt.contains(dataPath, storagePath, false)) && !new File(dataPath).exists()) {
                return null;
            }
            if (dataPath == null) {
                return null;
            }
            pageState.setPath(dataPath);
        }
        return pageState;
    }

    /**
     * Inserts a MediaStore entry (pending, is_pending=1, from API 29) and stores the returned URI on pageState;
     * that URI is null if the insert fails. publishMediaEntry must be called afterwards to clear
     * the pending flag.
     */
    public final void insertMediaEntry(Context context, PageState pageState, String filename) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(pageState, "video");
        Intrinsics.checkNotNullParameter(filename, "filename");
        // The relative path is written only on API 29 and up; older versions use filename as the
        // full _data path.
        String relativePath = pageState.getRelativePath();
        String mimeType = pageState.getMimeType();
        // A PageState with no MIME type is treated as video.
        if (mimeType == null) {
            mimeType = "video/mp4";
        }
        ContentResolver contentResolver = context.getContentResolver();
        ContentValues contentValues = new ContentValues();
        long nowMillis = System.currentTimeMillis();
        // date_added and date_modified are written in seconds, while datetaken is written in
        // milliseconds.
        long nowSeconds = nowMillis / 1000;
        Long dateTaken = Long.valueOf(nowMillis);
        Integer pending = Integer.valueOf(1);
        // Only the exact string "audio/mp3" goes to the audio table, stored as audio/mpeg. Any
        // other MIME type, including "audio/mpeg", is written to the video table as video/mp4.
        if (Intrinsics.areEqual(mimeType, "audio/mp3")) {
            contentValues.put("_display_name", pageState.getTitle());
            if (Build.VERSION.SDK_INT >= 29) {
                contentValues.put("relative_path", relativePath);
                contentValues.put("is_pending", pending);
            } else {
                contentValues.put("_data", filename);
            }
            contentValues.put("mime_type", "audio/mpeg");
            Long dateAdded = Long.valueOf(nowSeconds);
            contentValues.put("datetaken", Long.valueOf(nowMillis));
            contentValues.put("date_modified", dateAdded);
            contentValues.put("date_added", dateAdded);
            pageState.setUri(contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, contentValues));
            return;
        }
        contentValues.put("_display_name", pageState.getTitle());
        if (Build.VERSION.SDK_INT >= 29) {
            contentValues.put("relative_path", relativePath);
            contentValues.put("is_pending", pending);
        } else {
            contentValues.put("_data", filename);
        }
        contentValues.put("mime_type", "video/mp4");
        Long dateAdded = Long.valueOf(nowSeconds);
        contentValues.put("datetaken", dateTaken);
        contentValues.put("date_modified", dateAdded);
        contentValues.put("date_added", dateAdded);
        pageState.setUri(contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues));
    }

    /**
     * Walks the tree depth first in the order that listFiles returns, and adds one item per file
     * whose extension matches, ignoring case with Locale.ROOT, so "CLIP.MP4" matches. A path that
     * cannot be listed adds nothing. When limit is not -1, the walk stops once the shared list
     * reaches that size, counting items that were in it before the call.
     */
    public final void scanDirectory(File file, List list, int limit, boolean includeAudio) {
        // Audio support adds only the mp3 extension to the video list.
        List extensions = CollectionsKt.plus(CollectionsKt.listOf(new String[]{"mpeg", "mpg", "avi", "mp4", "mkv"}), includeAudio ? CollectionsKt.listOf("mp3") : CollectionsKt.emptyList());
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    Intrinsics.checkNotNull(child);
                    INSTANCE.scanDirectory(child, list, limit, includeAudio);
                    // Checked after each recursive call, so a limit reached inside a subfolder
                    // also stops this level.
                    if (limit != -1 && list.size() >= limit) {
                        return;
                    }
                } else {
                    Intrinsics.checkNotNull(child);
                    String extension = FilesKt.getExtension(child);
                    Locale locale = Locale.ROOT;
                    Intrinsics.checkNotNullExpressionValue(locale, "ROOT");
                    String lowerExtension = extension.toLowerCase(locale);
                    Intrinsics.checkNotNullExpressionValue(lowerExtension, "toLowerCase(...)");
                    if (extensions.contains(lowerExtension)) {
                        Timber.i("File: " + child.getName());
                        list.add(INSTANCE.createFromFile(child));
                        // Reaching the limit stops this level, and each parent level after its
                        // recursive call.
                        if (limit != -1 && list.size() >= limit) {
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Asks the media scanner to index the item's filePath and lets it infer the MIME type. When
     * filePath is null, nothing is scanned and the listener is never called.
     */
    public static void scanFile(Context context, PageState pageState, MediaScannerConnection.OnScanCompletedListener onScanCompletedListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(pageState, "video");
        Intrinsics.checkNotNullParameter(onScanCompletedListener, "listener");
        String filePath = pageState.getFilePath();
        if (filePath != null) {
            MediaScannerConnection.scanFile(context, new String[]{filePath}, null, onScanCompletedListener);
        }
    }

    /**
     * Builds an item from file metadata alone. Video gives media type 3, audio gives 2, and
     * everything else gives 0, with no image code. The duration is read only for audio and video.
     * For a name like ".mp4", the name without extension is empty, so the full name becomes the
     * title. The date label is the raw millisecond value as text.
     */
    public final PageState createFromFile(File file) {
        int mediaType;
        String mimeType = getMimeType(file);
        if (StringsKt.startsWith(mimeType, "video/", false)) {
            mediaType = 3;
        } else {
            mediaType = StringsKt.startsWith(mimeType, "audio/", false) ? 2 : 0;
        }
        String title = FilesKt.getNameWithoutExtension(file);
        if (TextUtils.isEmpty(title)) {
            title = null;
        }
        if (title == null) {
            title = file.getName();
        }
        long length = file.length();
        long lastModified = file.lastModified();
        long duration;
        if (mediaType != 2 && mediaType != 3) {
            duration = 0;
        } else {
            duration = getDuration(file);
        }
        // path holds the absolute path, while filePath keeps the path as the File was built, which
        // may be relative.
        String absolutePath = file.getAbsolutePath();
        String path = file.getPath();
        PageState pageState = new PageState();
        pageState.setPath(absolutePath);
        pageState.setFilePath(path);
        pageState.setMimeType(mimeType);
        pageState.setTitle(title);
        pageState.setDuration(duration);
        pageState.setDurationLabel(formatDuration(duration));
        pageState.setSize(length);
        pageState.setSizeLabel(formatSize(length));
        pageState.setDate(lastModified);
        pageState.setDateLabel(String.valueOf(lastModified));
        pageState.setViewType(PageState.TYPE_ITEM);
        pageState.setMediaType(mediaType);
        return pageState;
    }

    /**
     * Removes the MediaStore entry behind the item's stored URI; it does nothing when there is no
     * URI. A failure is logged, not thrown, and the stored URI is left as it was.
     */
    public final void deleteMediaEntry(Context context, PageState pageState) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(pageState, "video");
        Uri uri = pageState.getUri();
        if (uri != null) {
            ContentResolver contentResolver = context.getContentResolver();
            try {
                contentResolver.delete(uri, null, null);
            } catch (Exception e) {
                Timber.w(e);
            }
        }
    }

    /**
     * Hours come straight from the millisecond count, and minutes wrap at 60. For example,
     * 3,725,000 ms is 3725 s, which gives "01:02:05", and 65,000 ms gives "01:05". Values of 100
     * hours or more print with more than two hour digits.
     */
    public final String formatDuration(long millis) {
        long totalSeconds = millis / 1000;
        long minutes = (totalSeconds / 60) % 60;
        long seconds = totalSeconds % 60;
        long hours = millis / 3600000;
        if (hours > 0) {
            String format = String.format(Locale.ROOT, "%02d:%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds)}, 3));
            Intrinsics.checkNotNullExpressionValue(format, "format(...)");
            return format;
        }
        String format = String.format(Locale.ROOT, "%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(minutes), Long.valueOf(seconds)}, 2));
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return format;
    }

    /**
     * Scales in steps of 1024 and picks the largest unit that reaches 1, with two decimals and
     * Locale.ROOT, so the decimal mark is always a dot. For example, 1,572,864 bytes is 1536 KB,
     * which gives "1.50 MB", and 500 bytes gives "500 B".
     */
    public final String formatSize(long bytes) {
        String format;
        double kilobytes = bytes / 1024.0d;
        double megabytes = kilobytes / 1024.0d;
        double gigabytes = megabytes / 1024.0d;
        if (gigabytes >= 1.0d) {
            format = String.format(Locale.ROOT, "%.2f GB", Arrays.copyOf(new Object[]{Double.valueOf(gigabytes)}, 1));
            Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        } else if (megabytes >= 1.0d) {
            format = String.format(Locale.ROOT, "%.2f MB", Arrays.copyOf(new Object[]{Double.valueOf(megabytes)}, 1));
            Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        } else if (kilobytes >= 1.0d) {
            format = String.format(Locale.ROOT, "%.2f KB", Arrays.copyOf(new Object[]{Double.valueOf(kilobytes)}, 1));
            Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        } else {
            format = String.format(Locale.ROOT, "%d B", Arrays.copyOf(new Object[]{Long.valueOf(bytes)}, 1));
            Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        }
        return format;
    }

    /**
     * Returns the duration in milliseconds, or 0 when the file cannot be opened or the metadata is
     * missing or not a number. The retriever is released on every path through the finally block.
     */
    public final long getDuration(File file) {
        try {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            long duration = 0L;
            try {
                mediaMetadataRetriever.setDataSource(file.getAbsolutePath());
                // The duration is in milliseconds.
                String durationText = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (durationText != null) {
                    // Text that is not a whole number leaves the duration at 0.
                    Long parsed = StringsKt.toLongOrNull(durationText);
                    if (parsed != null) {
                        duration = parsed;
                    }
                }
            } catch (Exception unused) {
            } finally {
                mediaMetadataRetriever.release();
            }
            return duration;
        } catch (Throwable throwable) {
            // release() may declare a checked exception; pass it on unchecked
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Looks up the MIME type from the extension of the absolute path. An unknown extension gives
     * "application/octet-stream", which createFromFile classifies as media type 0.
     */
    public final String getMimeType(File file) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getAbsolutePath());
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (mimeType == null) {
            mimeType = "application/octet-stream";
        }
        return mimeType;
    }

    /**
     * Clears the pending flag on the entry made by insertMediaEntry, so other apps can see it. It
     * does nothing when the URI is null. Afterwards filePath holds the content URI string rather
     * than a file system path.
     */
    public final void publishMediaEntry(Context context, PageState pageState) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(pageState, "video");
        Uri uri = pageState.getUri();
        if (uri != null) {
            String mimeType = pageState.getMimeType();
            if (mimeType == null) {
                mimeType = "video/mp4";
            }
            ContentValues contentValues = new ContentValues();
            ContentResolver contentResolver = context.getContentResolver();
            contentValues.clear();
            if (Intrinsics.areEqual(mimeType, "audio/mp3")) {
                contentValues.put("is_pending", (Integer) 0);
            } else {
                contentValues.put("is_pending", (Integer) 0);
            }
            contentResolver.update(uri, contentValues, null, null);
            pageState.setFilePath(uri.toString());
        }
    }

    /**
     * Uses the same date choice as fillFromCursor: datetaken, else date_added in milliseconds,
     * else 0. It returns a TYPE_HEADER row titled with that day's label when the label differs
     * from previousDay or previousDay is null, and null when the day repeats.
     */
    public final PageState createDateHeader(Cursor cursor, String previousDay) {
        Number dateAdded;
        Long dateAddedMillis;
        Long date;
        int dateTakenColumn = cursor.getColumnIndexOrThrow("datetaken");
        Long dateTaken = cursor.isNull(dateTakenColumn) ? null : Long.valueOf(cursor.getLong(dateTakenColumn));
        if (dateTaken == null) {
            int dateAddedColumn = cursor.getColumnIndexOrThrow("date_added");
            if (cursor.isNull(dateAddedColumn)) {
                dateAdded = null;
            } else {
                dateAdded = Long.valueOf(cursor.getLong(dateAddedColumn));
            }
            if (dateAdded != null) {
                dateAddedMillis = Long.valueOf(dateAdded.longValue() * 1000);
            } else {
                dateAddedMillis = null;
            }
            if (dateAddedMillis != null) {
                date = dateAddedMillis;
            } else {
                date = 0L;
            }
        } else {
            date = dateTaken;
        }
        String day = DateLabelFormatter.formatDayHeader(date.longValue());
        if (previousDay == null || !Intrinsics.areEqual(previousDay, day)) {
            PageState pageState = new PageState();
            pageState.setViewType(PageState.TYPE_HEADER);
            pageState.setTitle(day);
            return pageState;
        }
        return null;
    }

    /**
     * Rethrows the given throwable unchanged: the unchecked cast to T is erased, so even a checked
     * exception passes without wrapping. The RuntimeException return type only lets callers write
     * "throw".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
