/*
 * Fills a strip with square video frames spread evenly across the video's length. setVideo stores
 * the URI and loads at once only if the view already has a width; otherwise onSizeChanged starts
 * the load when the width is first known or changes. Each load runs on a new thread with
 * MediaMetadataRetriever, then passes the scaled bitmaps to UiThreadExecutor, whose block replaces
 * the frames list and invalidates so onDraw paints them left to right.
 */
package com.video.trimmer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import com.obnonor.videocompress.R;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;
import unnamed.UiThreadExecutor;

/**
 * The strip of video frames under the range thumbs: square frames, one per frame height of width,
 * read off the main thread.
 */
public final class TimeLineView extends View {
    private final int frameHeight;
    private final List<Bitmap> frames = new ArrayList<>();
    private Uri videoUri;

    public TimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        frameHeight = getResources().getDimensionPixelOffset(R.dimen.frames_video_height);
    }

    public void setVideo(Uri uri) {
        videoUri = uri;
        if (getWidth() > 0) {
            loadFrames(getWidth());
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Both sizes go through resolveSizeAndState, so an exact size from the parent wins;
        // otherwise the height asks for one frame height plus vertical padding.
        int width = resolveSizeAndState(getPaddingLeft() + getPaddingRight() + getSuggestedMinimumWidth(), widthSpec, 1);
        int height = resolveSizeAndState(getPaddingTop() + getPaddingBottom() + frameHeight, heightSpec, 1);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a width change reloads, since the frame count depends on the width alone.
        if (w != oldw) {
            loadFrames(w);
        }
    }

    private void loadFrames(final int viewWidth) {
        final Uri uri = videoUri;
        if (uri == null) {
            return;
        }
        final Context context = getContext().getApplicationContext();
        new Thread(() -> {
            List<Bitmap> loaded = new ArrayList<>();
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(context, uri);
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                // Metadata gives milliseconds and getFrameAtTime takes microseconds, hence the
                // factor 1000; a missing duration gives 0, so every frame is taken at time 0.
                long durationUs = duration == null ? 0 : Long.parseLong(duration) * 1000;
                // One frame per frameHeight of width, at least one: a 1000 px view with 120 px
                // frames gives 8 frames, at 0, 1/8 … 7/8 of the duration.
                int count = Math.max(1, viewWidth / frameHeight);
                for (int i = 0; i < count; i++) {
                    // A null frame is skipped, so the strip can end short of the view's width.
                    Bitmap frame = retriever.getFrameAtTime(durationUs * i / count, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    if (frame != null) {
                        loaded.add(Bitmap.createScaledBitmap(frame, frameHeight, frameHeight, false));
                    }
                }
            } catch (Exception e) {
                // Frames read before a failure are still posted below.
                Timber.e(e, "Reading video frames failed");
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
            UiThreadExecutor.INSTANCE.executeDelayed("", () -> {
                frames.clear();
                frames.addAll(loaded);
                invalidate();
            }, 0L);
        }).start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = getPaddingLeft();
        for (Bitmap frame : frames) {
            canvas.drawBitmap(frame, x, getPaddingTop(), null);
            x += frameHeight;
        }
    }
}
