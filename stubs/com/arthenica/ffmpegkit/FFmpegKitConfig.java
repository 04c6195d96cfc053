// Stand-in for FFmpegKit (com.arthenica.ffmpegkit, not served by any registry here), which runs
// Debian's /usr/bin/ffmpeg and /usr/bin/ffprobe. This file: turning content:// uris into paths
// the external tools can open, and splitting command strings.
package com.arthenica.ffmpegkit;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * FFmpegKit hands ffmpeg a "saf:" file descriptor; a separate ffmpeg process cannot use one, so
 * here a uri becomes a real file path: the file behind a file:// uri, or the "_data" column that
 * the media provider reports for a content:// uri.
 */
public class FFmpegKitConfig {
    private FFmpegKitConfig() {
    }

    /**
     * A path ffmpeg can read the uri from. When the provider names no readable file, the content
     * is copied into the cache folder and that copy's path is returned.
     */
    public static String getSafParameterForRead(Context context, Uri uri) {
        String path = filePath(context, uri);
        if (path != null && new File(path).canRead()) {
            return path;
        }
        File copy = new File(context.getCacheDir(), "ffmpegkit-saf-" + System.nanoTime());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                throw new IOException("no stream");
            }
            in.transferTo(out);
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot read " + uri + ": " + e.getMessage(), e);
        }
        return copy.getAbsolutePath();
    }

    /** A path ffmpeg can write the uri's content to: the provider's "_data" file (folders are made). */
    public static String getSafParameterForWrite(Context context, Uri uri) {
        String path = filePath(context, uri);
        if (path == null) {
            // The library can write to any writable uri; this stub only to one with a file path.
            throw new IllegalArgumentException("No file behind " + uri + " (the provider has no _data)");
        }
        File parent = new File(path).getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        return path;
    }

    /**
     * Splits a command line into arguments at spaces; single or double quotes group words and are
     * removed.
     */
    public static String[] parseArguments(String command) {
        List<String> arguments = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        boolean inArgument = false;
        char quote = 0;
        for (char c : command.toCharArray()) {
            if (quote != 0) {
                if (c == quote) {
                    quote = 0;
                } else {
                    current.append(c);
                }
            } else if (c == '\'' || c == '"') {
                quote = c;
                inArgument = true;
            } else if (Character.isWhitespace(c)) {
                if (inArgument) {
                    arguments.add(current.toString());
                    current.setLength(0);
                    inArgument = false;
                }
            } else {
                current.append(c);
                inArgument = true;
            }
        }
        if (inArgument) {
            arguments.add(current.toString());
        }
        return arguments.toArray(new String[0]);
    }

    /** The file behind a file:// uri, or the "_data" column of a content:// uri; else null. */
    private static String filePath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (!"content".equals(uri.getScheme())) {
            return null;
        }
        // A new output is still pending in the media store, so the query asks for pending rows too.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.setIncludePending(uri), new String[] {"_data"}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // The provider has no such column or refuses the query: no file path then.
        }
        return null;
    }
}
