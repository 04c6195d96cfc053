package com.obnonor.videocompress.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the phone's media store (authority "media"), which Robolectric does not have.
 * At install it scans a storage folder of real files into an in-memory SQLite table holding the
 * MediaStore columns the app reads (durations and sizes of the frames from ffprobe), and runs each
 * query on that table: the app's own projection, selection, arguments and sort order are evaluated
 * by SQLite. The Files table (external/file) holds every row; the Video and Audio tables
 * (external/video/media, external/audio/media) hold the rows of their media type. As on the phone,
 * pending rows are left out of queries unless the uri asks for them (includePending); an insert creates the row and its file under the storage
 * folder, and publishing it (is_pending=0) reads the finished file again. What a phone's media
 * framework reads from a video file (duration, frame size, rotation) is told to Robolectric's
 * MediaMetadataRetriever under both uris the app opens the row by.
 */
public class MediaStoreProvider extends ContentProvider {

    /**
     * Extension to MIME type. Any other extension gets a null mime_type and media_type 0.
     */
    private static final String[][] TYPES = {
            {"mp4", "video/mp4"}, {"3gp", "video/3gpp"}, {"mkv", "video/x-matroska"}, {"avi", "video/avi"},
            {"mpeg", "video/mpeg"}, {"mpg", "video/mpeg"}, {"mp3", "audio/mpeg"}, {"png", "image/png"},
            {"jpg", "image/jpeg"}};

    /** The threads that have queried the store since it was installed, as a test asks which read it. */
    public static final Set<Thread> queryThreads = ConcurrentHashMap.newKeySet();

    /**
     * relative_path values are taken relative to this folder.
     */
    private final File root;
    /**
     * In memory, so it lives only as long as this provider. It is set in onCreate.
     */
    private SQLiteDatabase db;

    public MediaStoreProvider(File root) {
        this.root = root;
    }

    /** Scans root and registers the provider for the authority "media". */
    public static MediaStoreProvider install(File root) {
        // Cleared per install, so a test sees only the threads of its own screen.
        queryThreads.clear();
        MediaStoreProvider provider = new MediaStoreProvider(root);
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        // attachInfo calls onCreate, so the folder is scanned here, before the provider is
        // registered.
        provider.attachInfo(RuntimeEnvironment.getApplication(), info);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, provider);
        return provider;
    }

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database.
        db = SQLiteDatabase.create(null);
        // One table backs all three uris; media_type tells the Video and Audio rows apart.
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, relative_path TEXT,"
                + " _display_name TEXT, title TEXT, mime_type TEXT, media_type INTEGER, duration INTEGER,"
                + " width INTEGER, height INTEGER, _size INTEGER, datetaken INTEGER, date_added INTEGER,"
                + " date_modified INTEGER, is_pending INTEGER DEFAULT 0, bucket_display_name TEXT, orientation INTEGER)");
        scan(root);
        // "1" is true for every row, so every scanned video is described.
        describeVideos("1", null);
        return true;
    }

    private void scan(File dir) {
        File[] children = dir.listFiles();
        // listFiles gives null for a missing or unreadable folder, so that folder adds nothing.
        if (children == null) return;
        for (File file : children) {
            if (file.isDirectory()) {
                scan(file);
            } else {
                ContentValues values = new ContentValues();
                // root/DCIM/Camera/clip.mp4 gives "DCIM/Camera" and relative_path "DCIM/Camera/".
                // A file directly in root gets "/".
                String relative = root.toPath().relativize(file.getParentFile().toPath()).toString();
                values.put("_data", file.getAbsolutePath());
                values.put("relative_path", relative.isEmpty() ? "/" : relative + "/");
                values.put("_display_name", file.getName());
                // The bucket is the parent folder's name, for example "Camera".
                values.put("bucket_display_name", file.getParentFile().getName());
                String mimeType = mimeType(file.getName());
                values.put("mime_type", mimeType);
                values.put("media_type", mediaType(mimeType));
                // datetaken is in milliseconds; date_added and date_modified are in seconds.
                values.put("datetaken", file.lastModified());
                values.put("date_added", file.lastModified() / 1000);
                readFile(file, values);
                db.insert("files", null, values);
            }
        }
    }

    /** title, size, modification date, and for audio and video the probed duration, frame size and rotation. */
    private static void readFile(File file, ContentValues values) {
        String name = file.getName();
        // The title drops only the last extension: "clip.final.mp4" gives "clip.final".
        values.put("title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        values.put("_size", file.length());
        values.put("date_modified", file.lastModified() / 1000);
        int mediaType = mediaType(mimeType(name));
        // Only audio (2) and video (3) are probed.
        if (mediaType != 2 && mediaType != 3) return;
        // Stays 0 when ffprobe reports no rotation.
        values.put("orientation", 0);
        try {
            // Needs ffprobe on the PATH. default=nw=1 prints one key=value per line without
            // section wrappers.
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries",
                    "format=duration:stream=width,height:stream_side_data=rotation", "-of", "default=nw=1", file.getAbsolutePath()).start();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    String[] pair = line.split("=", 2);
                    // Skips lines without a value and values reported as N/A.
                    if (pair.length < 2 || pair[1].equals("N/A")) continue;
                    // Seconds to milliseconds: "2.000000" becomes 2000.
                    if (pair[0].equals("duration")) values.put("duration", Math.round(Double.parseDouble(pair[1]) * 1000));
                    // The rotation below maps -90 to 90, 90 to 270 and 0 to 0.
                    if (pair[0].equals("width") || pair[0].equals("height")) values.put(pair[0], Integer.parseInt(pair[1]));
                    // ffprobe turns counterclockwise, the media framework clockwise.
                    if (pair[0].equals("rotation")) values.put("orientation", (360 - Math.round(Float.parseFloat(pair[1])) % 360) % 360);
                }
            }
            // Output is read to its end before waiting, so a full pipe cannot stall ffprobe.
            // Values it never printed stay unset.
            process.waitFor();
        } catch (Exception e) {
            // Any probe or parse failure fails the scan, and with it the test.
            throw new IllegalStateException("ffprobe failed on " + file, e);
        }
    }

    /** Tells Robolectric's media framework the facts of the video rows where the selection holds. */
    private void describeVideos(String where, String[] whereArgs) {
        // In the order of the queried columns after _id, read as column i + 1.
        int[] keys = {MediaMetadataRetriever.METADATA_KEY_DURATION, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH,
                MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION};
        try (Cursor cursor = db.query("files", new String[]{"_id", "duration", "width", "height", "orientation"},
                "media_type = 3 AND (" + where + ")", whereArgs, null, null, null)) {
            while (cursor.moveToNext()) {
                // The app opens a row by both the Files and the Video uri, so both get the facts.
                for (Uri table : new Uri[]{MediaStore.Files.getContentUri("external"), MediaStore.Video.Media.EXTERNAL_CONTENT_URI}) {
                    DataSource source = DataSource.toDataSource(getContext(), ContentUris.withAppendedId(table, cursor.getLong(0)));
                    for (int i = 0; i < keys.length; i++) {
                        ShadowMediaMetadataRetriever.addMetadata(source, keys[i], cursor.getString(i + 1));
                    }
                }
            }
        }
    }

    private static String mimeType(String name) {
        // With no dot the whole name counts as the extension. Lower-casing lets "CLIP.MP4" match.
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        for (String[] type : TYPES) {
            if (type[0].equals(extension)) return type[1];
        }
        return null;
    }

    private static int mediaType(String mimeType) {
        // MediaStore media types: 0 none, 1 image, 2 audio, 3 video.
        if (mimeType == null) return 0;
        if (mimeType.startsWith("video/")) return 3;
        if (mimeType.startsWith("audio/")) return 2;
        return mimeType.startsWith("image/") ? 1 : 0;
    }

    /** media_type of the table the uri names, or -1 for the Files table. */
    private static int tableType(Uri uri) {
        List<String> segments = uri.getPathSegments();
        // For external/video/media, segment 1 is "video". external/file and shorter paths give -1.
        if (segments.size() >= 2 && segments.get(1).equals("video")) return 3;
        if (segments.size() >= 2 && segments.get(1).equals("audio")) return 2;
        return -1;
    }

    /** The rows the uri names: its table, and its row when it ends with an id. */
    private static String scope(Uri uri, List<String> args) {
        // "1" is true in SQL, so every later clause can start with AND.
        String where = "1";
        int type = tableType(uri);
        if (type != -1) {
            where += " AND media_type = ?";
            args.add(String.valueOf(type));
        }
        String last = uri.getLastPathSegment();
        // A trailing number is a row id: external/file/7 gives _id = 7.
        if (last != null && last.matches("\\d+")) {
            where += " AND _id = ?";
            args.add(last);
        }
        return where;
    }

    private static String[] join(List<String> args, String[] selectionArgs) {
        // Scope's arguments come first, matching the order of their ? marks in where.
        if (selectionArgs != null) {
            for (String arg : selectionArgs) args.add(arg);
        }
        return args.toArray(new String[0]);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Recorded before querying, so tests can check which threads read the store.
        queryThreads.add(Thread.currentThread());
        List<String> args = new ArrayList<>();
        // Without includePending=1, rows whose is_pending is not 0 are hidden.
        String pending = "1".equals(uri.getQueryParameter("includePending")) ? "" : " AND is_pending = 0";
        // The caller's selection is parenthesised, so an OR in it cannot widen the scope.
        String where = scope(uri, args) + pending + (selection != null ? " AND (" + selection + ")" : "");
        return db.query("files", projection, where, join(args, selectionArgs), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // A copy, so _data and media_type are set without changing the caller's values.
        ContentValues row = new ContentValues(values);
        String relativePath = values.getAsString("relative_path");
        File dir = relativePath != null ? new File(root, relativePath) : root;
        // Makes only the folder; the file itself comes from the app's write through openFile.
        dir.mkdirs();
        // An explicit _data wins. Otherwise the path is relative_path plus the display name.
        File file = values.containsKey("_data") ? new File(values.getAsString("_data")) : new File(dir, values.getAsString("_display_name"));
        row.put("_data", file.getAbsolutePath());
        // The uri's table decides the type; an insert through the Files uri falls back to the MIME
        // type.
        row.put("media_type", tableType(uri) != -1 ? tableType(uri) : mediaType(values.getAsString("mime_type")));
        long id = db.insert("files", null, row);
        // -1 is SQLite's failed insert, reported as a null uri.
        return id == -1 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        String where = scope(uri, args) + (selection != null ? " AND (" + selection + ")" : "");
        String[] whereArgs = join(args, selectionArgs);
        ContentValues row = new ContentValues(values);
        // Publishing (is_pending set to 0) puts the written file's size, dates and probed facts
        // into the same update.
        if (Integer.valueOf(0).equals(values.getAsInteger("is_pending"))) {
            try (Cursor cursor = db.query("files", new String[]{"_data"}, where, whereArgs, null, null, null)) {
                // Reads only the first matching row's file, and only when that file exists.
                if (cursor.moveToFirst() && new File(cursor.getString(0)).isFile()) readFile(new File(cursor.getString(0)), row);
            }
        }
        int count = db.update("files", row, where, whereArgs);
        // Described again after each update, so the retriever reports the published file.
        describeVideos(where, whereArgs);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        String where = scope(uri, args) + (selection != null ? " AND (" + selection + ")" : "");
        String[] whereArgs = join(args, selectionArgs);
        // Paths are read before db.delete removes the rows that hold them.
        try (Cursor cursor = db.query("files", new String[]{"_data"}, where, whereArgs, null, null, null)) {
            while (cursor.moveToNext()) new File(cursor.getString(0)).delete();
        }
        return db.delete("files", where, whereArgs);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<String> args = new ArrayList<>();
        // Only the uri picks the row. Without a trailing id, the first row of its table opens.
        try (Cursor cursor = db.query("files", new String[]{"_data"}, scope(uri, args), join(args, null), null, null, null)) {
            // A missing row gives FileNotFoundException, which is what ContentResolver callers
            // handle.
            if (!cursor.moveToFirst()) throw new FileNotFoundException(uri.toString());
            return ParcelFileDescriptor.open(new File(cursor.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
