/*
 * Lets the user pick a crop rectangle on a video's first frame and reports it in video pixels.
 * setVideoURI reads the displayed size and the frame, then resets the rectangle to the whole
 * video. The rectangle stays in video pixels throughout; scale, offsetX and offsetY map between
 * video and view coordinates for both drawing and touch. On a down event, onTouchEvent picks a
 * corner or the inside. Moves then resize the rectangle through moveCorner or shift it, always
 * clamped inside the video, and onSaveClicked rounds it for the listener.
 */
package com.video.trimmer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obnonor.videocompress.R;

import timber.log.Timber;
import unnamed.VideoCropListener;

/**
 * Shows the first frame of a video with a crop rectangle on it. Dragging a corner resizes the
 * rectangle, dragging inside moves it. Save reports the rectangle, in pixels of the video, to the
 * {@link VideoCropListener} instead of cropping the file itself.
 */
public final class VideoCropper extends View {
    /**
     * NONE and MOVE lie outside the corner indices 0 to 3 that findTarget returns, so one int can
     * hold any drag target.
     */
    private static final int NONE = -1;
    private static final int MOVE = 4;

    private final Paint shadowPaint = new Paint();
    private final Paint linePaint = new Paint();
    private final float handleRadius;

    private VideoCropListener cropListener;
    private String destinationPath;
    private Bitmap frame;
    private int videoWidth;
    private int videoHeight;
    private float minRatio = 0f;
    private float maxRatio = Float.MAX_VALUE;
    /** The rectangle in pixels of the video. */
    private final RectF cropRect = new RectF();
    /** The corner being dragged (0 top left, 1 top right, 2 bottom right, 3 bottom left), MOVE or NONE. */
    private int dragTarget = NONE;
    private float lastX;
    private float lastY;

    public VideoCropper(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadowPaint.setColor(context.getColor(R.color.shadow_color));
        // 177 of 255 makes the shade about 70 percent opaque.
        shadowPaint.setAlpha(177);
        linePaint.setColor(context.getColor(R.color.line_color));
        linePaint.setStyle(Paint.Style.STROKE);
        // Line width and touch radius follow screen density: 2 dp and 24 dp.
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
        linePaint.setAntiAlias(true);
        handleRadius = getResources().getDisplayMetrics().density * 24;
    }

    /** Reads the video size (as displayed, after its rotation) and its first frame. */
    public void setVideoURI(Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(getContext(), uri);
            videoWidth = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            videoHeight = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            int rotation = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            // A quarter turn swaps the sides, so a 1920x1080 clip stored with rotation 90 is
            // handled as 1080x1920, as it is shown.
            if (rotation == 90 || rotation == 270) {
                int width = videoWidth;
                videoWidth = videoHeight;
                videoHeight = width;
            }
            frame = retriever.getFrameAtTime(0);
        } catch (Exception e) {
            Timber.e(e, "Reading the video failed");
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        // Runs after a failed read too; with a zero size, scale returns 0, so nothing is drawn and
        // touches are ignored.
        cropRect.set(0, 0, videoWidth, videoHeight);
        invalidate();
    }

    public void setOnCropVideoListener(VideoCropListener listener) {
        cropListener = listener;
    }

    /** The limits of the rectangle's width to height ratio. */
    public void setMinMaxRatios(float minRatio, float maxRatio) {
        this.minRatio = minRatio;
        this.maxRatio = maxRatio;
    }

    public void setDestinationPath(String path) {
        destinationPath = path;
    }

    /** Reports the rectangle with an even width and height, as video encoders need. */
    public void onSaveClicked() {
        // & ~1 clears the lowest bit, rounding down to even: a width of 723.4 rounds to 723 and
        // becomes 722.
        long width = Math.round(cropRect.width()) & ~1L;
        long height = Math.round(cropRect.height()) & ~1L;
        cropListener.onCropFinished(width, height, Math.round(cropRect.left), Math.round(cropRect.top));
    }

    private static int parseInt(String value) {
        return value == null ? 0 : Integer.parseInt(value);
    }

    /** The scale from video pixels to view pixels, fitting the video centred in the view. */
    private float scale() {
        if (videoWidth == 0 || videoHeight == 0) {
            return 0f;
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The smaller fit keeps the whole video inside the padded area: 1920x1080 in 1000x1000
        // gives min(0.52, 0.93) = 0.52.
        return Math.min(width / videoWidth, height / videoHeight);
    }

    private float offsetX() {
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - videoWidth * scale()) / 2;
    }

    private float offsetY() {
        // Half the unused height centres the video: in the example above, 1080 × 0.52 ≈ 563 px
        // leaves 437 px, so the image starts about 219 px below the top padding.
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - videoHeight * scale()) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float scale = scale();
        if (scale == 0f) {
            return;
        }
        float left = offsetX();
        float top = offsetY();
        RectF image = new RectF(left, top, left + videoWidth * scale, top + videoHeight * scale);
        if (frame != null) {
            canvas.drawBitmap(frame, null, image, null);
        }
        RectF crop = new RectF(left + cropRect.left * scale, top + cropRect.top * scale,
                left + cropRect.right * scale, top + cropRect.bottom * scale);
        // The four shade rectangles cover the image above, below, left and right of the crop; the
        // side strips span only the crop's height so they do not overlap the top and bottom ones.
        canvas.drawRect(image.left, image.top, image.right, crop.top, shadowPaint);
        canvas.drawRect(image.left, crop.bottom, image.right, image.bottom, shadowPaint);
        canvas.drawRect(image.left, crop.top, crop.left, crop.bottom, shadowPaint);
        canvas.drawRect(crop.right, crop.top, image.right, crop.bottom, shadowPaint);
        canvas.drawRect(crop, linePaint);
        // Circles are drawn at a third of the touch radius, so the grab area is larger than what
        // is shown.
        float handle = handleRadius / 3;
        canvas.drawCircle(crop.left, crop.top, handle, linePaint);
        canvas.drawCircle(crop.right, crop.top, handle, linePaint);
        canvas.drawCircle(crop.right, crop.bottom, handle, linePaint);
        canvas.drawCircle(crop.left, crop.bottom, handle, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float scale = scale();
        if (scale == 0f) {
            return false;
        }
        // Touch positions in pixels of the video.
        float x = (event.getX() - offsetX()) / scale;
        float y = (event.getY() - offsetY()) / scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Dividing the radius by scale keeps the grab area at 24 dp on screen whatever the
                // video size.
                dragTarget = findTarget(x, y, handleRadius / scale);
                lastX = x;
                lastY = y;
                // Returning false for a touch outside the rectangle and corners leaves the gesture
                // to other views, and this view then gets no moves for it.
                return dragTarget != NONE;
            case MotionEvent.ACTION_MOVE:
                if (dragTarget == MOVE) {
                    // The shift is clamped to the video edges: with left at 10, a shift of -30
                    // becomes -10.
                    float dx = Math.max(-cropRect.left, Math.min(videoWidth - cropRect.right, x - lastX));
                    float dy = Math.max(-cropRect.top, Math.min(videoHeight - cropRect.bottom, y - lastY));
                    cropRect.offset(dx, dy);
                } else if (dragTarget != NONE) {
                    moveCorner(dragTarget, Math.max(0, Math.min(videoWidth, x)), Math.max(0, Math.min(videoHeight, y)), handleRadius / scale);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragTarget = NONE;
                return true;
            default:
                return false;
        }
    }

    private int findTarget(float x, float y, float radius) {
        float[][] corners = {{cropRect.left, cropRect.top}, {cropRect.right, cropRect.top},
                {cropRect.right, cropRect.bottom}, {cropRect.left, cropRect.bottom}};
        for (int i = 0; i < corners.length; i++) {
            // Corners are tested in order with square hit boxes, so where they overlap on a small
            // rectangle the lower index wins; only outside all four does the inside count as MOVE.
            if (Math.abs(x - corners[i][0]) <= radius && Math.abs(y - corners[i][1]) <= radius) {
                return i;
            }
        }
        return cropRect.contains(x, y) ? MOVE : NONE;
    }

    /**
     * Puts a corner at (x, y), keeping the opposite corner, a size of at least minSize and the
     * width to height ratio within its limits.
     */
    private void moveCorner(int corner, float x, float y, float minSize) {
        // Corners 0 and 3 are on the left, so their fixed x is the right edge; corners 0 and 1 are
        // on top, so their fixed y is the bottom edge.
        float fixedX = corner == 0 || corner == 3 ? cropRect.right : cropRect.left;
        float fixedY = corner == 0 || corner == 1 ? cropRect.bottom : cropRect.top;
        float width = Math.max(minSize, Math.abs(x - fixedX));
        float height = Math.max(minSize, Math.abs(y - fixedY));
        // Too narrow widens to the height, too wide heightens to the width: with ratios 1 to 2, a
        // 300x100 drag becomes 300x150.
        if (width / height < minRatio) {
            width = height * minRatio;
        } else if (width / height > maxRatio) {
            height = width / maxRatio;
        }
        float signX = corner == 0 || corner == 3 ? -1 : 1;
        float signY = corner == 0 || corner == 1 ? -1 : 1;
        float movedX = Math.max(0, Math.min(videoWidth, fixedX + signX * width));
        float movedY = Math.max(0, Math.min(videoHeight, fixedY + signY * height));
        // Min and max order the two corners, so the rectangle stays well formed whichever corner
        // moved.
        cropRect.set(Math.min(fixedX, movedX), Math.min(fixedY, movedY), Math.max(fixedX, movedX), Math.max(fixedY, movedY));
    }
}
