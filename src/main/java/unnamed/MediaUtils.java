package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;

/** Album helpers of the old album list (AlbumGalleryFragment). */
public final class MediaUtils {
    private MediaUtils() {
    }

    /** The label of a known folder type (FolderType), else the bucket name itself. */
    public static String getAlbumDisplayName(Context context, String bucketName) {
        for (FolderType type : FolderType.getEntries()) {
            // Case-insensitive match against each type name; the first match wins.
            if (type.getTypeName().equalsIgnoreCase(bucketName)) {
                return type.getLabel();
            }
        }
        return bucketName;
    }

    /** The first picture of the bucket in the media store, or null when it holds none. */
    public static Bitmap getAlbumThumbnail(Context context, String bucketName) {
        ContentResolver resolver = context.getContentResolver();
        // The cursor is closed on every return; try-with-resources skips a null one.
        try (Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?", new String[]{bucketName}, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            // No sort order is given, so the first row is whichever the provider returns first.
            return MediaStore.Images.Thumbnails.getThumbnail(resolver, cursor.getLong(0),
                    MediaStore.Images.Thumbnails.MICRO_KIND, null);
        }
    }

    public static Bitmap getVideoThumbnail(ContentResolver resolver, String bucketName, long videoId, int kind) {
        return MediaStore.Video.Thumbnails.getThumbnail(resolver, videoId, kind, null);
    }

    /** Draws a drawable resource (a shape too) into a bitmap of its intrinsic size. */
    public static Bitmap loadBitmap(Context context, int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        // Drawables without a size, such as plain colours, report -1 and cannot size a bitmap.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        // Bounds start empty, so without this the drawable would draw nothing.
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
