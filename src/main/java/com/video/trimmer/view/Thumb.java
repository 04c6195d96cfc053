package com.video.trimmer.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

import com.obnonor.videocompress.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One thumb of {@link RangeSeekBarView}: its index (0 left, 1 right), its value from 0 to 100, its
 * pixel position and the x of the last touch.
 */
public final class Thumb {
    public static final Companion Companion = new Companion();

    private final int index;
    private final Bitmap bitmap;
    private float value;
    private float pixel;
    private float touchX;

    public Thumb(int index, Bitmap bitmap) {
        this.index = index;
        this.bitmap = bitmap;
    }

    public int getIndex() {
        return index;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public float getPixel() {
        return pixel;
    }

    public void setPixel(float pixel) {
        this.pixel = pixel;
    }

    public float getTouchX() {
        return touchX;
    }

    public void setTouchX(float touchX) {
        this.touchX = touchX;
    }

    public static final class Companion {
        /** The two thumbs, drawn from the seek_thumb drawable at the height of the frame strip. */
        public List<Thumb> createThumbs(Resources resources) {
            // The drawable's intrinsic width sets the thumb width, but the frame strip dimension
            // sets its height.
            Drawable drawable = ResourcesCompat.getDrawable(resources, R.drawable.seek_thumb, null);
            int width = drawable.getIntrinsicWidth();
            int height = resources.getDimensionPixelOffset(R.dimen.frames_video_height);
            List<Thumb> thumbs = new ArrayList<>();
            // Each thumb gets its own bitmap, so the two never share pixels.
            for (int i = 0; i < 2; i++) {
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // Bounds must be set before draw, so the drawable is stretched to width by strip
                // height.
                drawable.setBounds(0, 0, width, height);
                drawable.draw(new Canvas(bitmap));
                thumbs.add(new Thumb(i, bitmap));
            }
            return thumbs;
        }

        /** The touch span of a thumb: its width. */
        public float computeDragScale(List<Thumb> thumbs) {
            // Both thumbs come from the same drawable and size, so the first stands for either; an
            // empty list throws.
            return thumbs.get(0).getWidth();
        }

        /** The height of a thumb. */
        public float computeThumbEdge(List<Thumb> thumbs) {
            return thumbs.get(0).getHeight();
        }
    }
}
