/*
 * Draws a determinate or indeterminate progress indicator. A TrackPainter paints the track and the
 * active segments, which come from an IndicatorAnimator. The circular factory also loads a static
 * drawable, and whenever the system animator duration scale is 0, that drawable is drawn and shown
 * instead of the animated track. The linear factory chooses between a single and a multi animator
 * from the spec.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.google.android.material.progressindicator.CircularProgressIndicatorSpec;
import com.google.android.material.progressindicator.LinearProgressIndicatorSpec;

import java.util.List;

public final class ProgressIndicatorDrawable extends VisibilityAnimatedDrawable {
    public IndicatorAnimator animator;
    public Drawable staticIndicator;
    public TrackPainter drawingDelegate;

    public ProgressIndicatorDrawable(Context context, IndicatorSpec spec, TrackPainter painter, IndicatorAnimator animator) {
        super(context, spec);
        // setAnimator also registers this drawable with the animator, so both must be set before
        // the drawable is used.
        setDrawingDelegate(painter);
        setAnimator(animator);
    }

    public static ProgressIndicatorDrawable createCircular(Context context, CircularProgressIndicatorSpec spec, CircularTrackPainter painter) {
        ProgressIndicatorDrawable progressIndicatorDrawable = new ProgressIndicatorDrawable(context, spec, painter, new CircularSweepAnimator(spec));
        // Only the circular variant gets a static fallback; linear indicators always take the
        // animated path.
        progressIndicatorDrawable.setStaticIndicator(DrawableResources.load(context.getResources(), DrawableIds.indeterminate_static, null));
        return progressIndicatorDrawable;
    }

    public static ProgressIndicatorDrawable createLinear(Context context, LinearProgressIndicatorSpec spec, LinearTrackPainter painter) {
        // indeterminateAnimationType 0 selects the single animator; any other value selects the
        // multi animator.
        return new ProgressIndicatorDrawable(context, spec, painter, spec.indeterminateAnimationType == 0 ? new LinearSingleAnimator(spec) : new LinearMultiAnimator(context, spec));
    }

    public final boolean isAnimationDisabled() {
        AnimatorScaleProvider scaleProvider = this.animatorScale;
        // With no scale provider, animations count as enabled.
        return scaleProvider != null && scaleProvider.getDurationScale(this.context.getContentResolver()) == 0.0f;
    }

    @Override
    public void draw(Canvas canvas) {
        Drawable drawable;
        Rect rect = new Rect();
        // Nothing is drawn when the bounds are empty, the drawable is hidden or the canvas clip is
        // empty.
        if (!getBounds().isEmpty() && isVisible()) {
            if (!canvas.getClipBounds(rect)) {
                return;
            }
            // With animations turned off, a static drawable is shown instead of the animated track.
            if (isAnimationDisabled() && (drawable = this.staticIndicator) != null) {
                drawable.setBounds(getBounds());
                // The static drawable is tinted with the first indicator color.
                Tints.apply(this.staticIndicator, this.spec.indicatorColors[0]);
                this.staticIndicator.draw(canvas);
                return;
            }
            // The painter's canvas adjustments are undone by the matching restore, so they don't
            // leak to later drawing.
            canvas.save();
            this.drawingDelegate.adjustCanvas(canvas, getBounds(), getGrowFraction(), isShowing(), isHiding());
            int trackGap = this.spec.trackGap;
            int alpha = getAlpha();
            // With no gap, the whole track from 0 to 1 is filled once and the segments are painted
            // over it.
            if (trackGap == 0) {
                this.drawingDelegate.fillTrack(canvas, this.paint, 0.0f, 1.0f, this.spec.trackColor, alpha, 0);
            } else {
                // With a gap, the track is drawn only outside and between segments, which needs at
                // least one active segment.
                TrackPainter.Segment firstSegment = (TrackPainter.Segment) this.animator.activeSegments.get(0);
                List list = this.animator.activeSegments;
                TrackPainter.Segment lastSegment = (TrackPainter.Segment) list.get(list.size() - 1);
                TrackPainter painter = this.drawingDelegate;
                if (painter instanceof LinearTrackPainter) {
                    // Linear example with segments [0.2, 0.4] and [0.6, 0.8]: the track fills 0 to
                    // 0.2 and 0.8 to 1, and the loop below adds 0.4 to 0.6.
                    painter.fillTrack(canvas, this.paint, 0.0f, firstSegment.start, this.spec.trackColor, alpha, trackGap);
                    this.drawingDelegate.fillTrack(canvas, this.paint, lastSegment.end, 1.0f, this.spec.trackColor, alpha, trackGap);
                } else {
                    alpha = 0;
                    // The circular track wraps from the last segment's end past 1: with last end
                    // 0.8 and first start 0.1 it runs from 0.8 to 1.1. alpha stays 0 for the
                    // between-segment fills later in this draw.
                    painter.fillTrack(canvas, this.paint, lastSegment.end, firstSegment.start + 1.0f, this.spec.trackColor, 0, trackGap);
                }
            }
            for (int i = 0; i < this.animator.activeSegments.size(); i++) {
                TrackPainter.Segment segment = (TrackPainter.Segment) this.animator.activeSegments.get(i);
                // Segments use the drawable's current alpha, not the local alpha variable.
                this.drawingDelegate.fillIndicator(canvas, this.paint, segment, getAlpha());
                if (i > 0 && trackGap > 0) {
                    this.drawingDelegate.fillTrack(canvas, this.paint, ((TrackPainter.Segment) this.animator.activeSegments.get(i - 1)).end, segment.start, this.spec.trackColor, alpha, trackGap);
                }
            }
            canvas.restore();
        }
    }

    public IndicatorAnimator getAnimator() {
        return this.animator;
    }

    @Override
    public int getIntrinsicHeight() {
        return this.drawingDelegate.getPreferredHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return this.drawingDelegate.getPreferredWidth();
    }

    public TrackPainter getDrawingDelegate() {
        return this.drawingDelegate;
    }

    @Override
    public boolean setVisibleInternal(boolean visible, boolean restart, boolean animate) {
        Drawable drawable;
        // The base class runs first; when animations are off and a static drawable exists, that
        // drawable's own result is returned and the animator is left alone.
        boolean changed = super.setVisibleInternal(visible, restart, animate);
        if (isAnimationDisabled() && (drawable = this.staticIndicator) != null) {
            return drawable.setVisible(visible, restart);
        }
        // The animator is cancelled right away once the drawable is no longer running.
        if (!isRunning()) {
            this.animator.cancelAnimatorImmediately();
        }
        // Animation starts only when the drawable becomes visible with animate set.
        if (visible && animate) {
            this.animator.startAnimator();
        }
        return changed;
    }

    public void setAnimator(IndicatorAnimator animator) {
        this.animator = animator;
        animator.registerDrawable(this);
    }

    public void setDrawingDelegate(TrackPainter painter) {
        this.drawingDelegate = painter;
    }

    public void setStaticIndicator(Drawable drawable) {
        this.staticIndicator = drawable;
    }
}
