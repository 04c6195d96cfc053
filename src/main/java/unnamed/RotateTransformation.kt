/*
 * A Glide transformation that draws the bitmap through one matrix: an optional flip, the turn,
 * then a shift that brings the turned picture back to the origin. The result goes into a pooled
 * bitmap sized to fit. Equal degrees and orientation give equal keys, so cached results are
 * shared.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * Turns the preview by [degrees] (positive is clockwise); with [orientation] 1 the picture is
 * first flipped vertically, so -90 with the flip shows a clockwise turn followed by a vertical flip.
 */
class RotateTransformation(private val degrees: Float, private val orientation: Int = 0) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val matrix = Matrix()
        if (orientation == 1) {
            // Set before postRotate, so the flip acts on the source first.
            matrix.setScale(1f, -1f)
        }
        matrix.postRotate(degrees)
        val bounds = RectF(0f, 0f, toTransform.width.toFloat(), toTransform.height.toFloat())
        // Maps the source rectangle through the matrix to get the turned bounds. A 100x50 picture
        // turned 90 gives left -50, top 0, right 0 and bottom 100, so the shift is 50 across and
        // the result is 50x100.
        matrix.mapRect(bounds)
        matrix.postTranslate(-bounds.left, -bounds.top)
        val result = pool.get(bounds.width().toInt(), bounds.height().toInt(), toTransform.config ?: Bitmap.Config.ARGB_8888)
        Canvas(result).drawBitmap(toTransform, matrix, Paint(Paint.FILTER_BITMAP_FLAG))
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray())
        messageDigest.update(ByteBuffer.allocate(8).putFloat(degrees).putInt(orientation).array())
    }

    override fun equals(other: Any?): Boolean =
        other is RotateTransformation && other.degrees == degrees && other.orientation == orientation

    override fun hashCode(): Int = ID.hashCode() * 31 + degrees.hashCode() * 7 + orientation

    private companion object {
        const val ID = "unnamed.RotateTransformation"
    }
}
