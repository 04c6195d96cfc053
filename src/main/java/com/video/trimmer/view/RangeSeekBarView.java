/*
 * Two-thumb range selector for choosing a start and an end between 0 and 100. Each thumb keeps a
 * pixel position and a value, and the two are kept in step through valueToPixel and pixelToValue.
 * onMeasure sets the pixel bounds and, on the first pass, puts thumb 0 at the start and thumb 1 at
 * the end. Touch events pick a thumb, move it within the bounds, and report drag start, moves and
 * drag end to the listeners. onDraw shades the areas outside the selection and then draws the
 * thumb bitmaps. Indexes 0 and 1 are used directly, so exactly two thumbs are expected.
 */
package com.video.trimmer.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.obnonor.videocompress.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import unnamed.RangeSeekBarListener;
import unnamed.SdpDimenIds;

public final class RangeSeekBarView extends View {
    /**
     * Index of the thumb hit by the last ACTION_DOWN, or -1 when the touch missed both thumbs.
     */
    public int activeIndex;
    /**
     * Derived from the thumbs in init. It serves as the thumb hit width, the offset in the value
     * conversions and the inset for the shadows.
     */
    public float dragScale;
    public final Paint linePaint;
    /**
     * Stays null until the first addListener; every notify method returns early while it is null.
     */
    public List listeners;
    /**
     * Set in onMeasure to viewWidth minus dragScale; it is the right-most pixel a thumb may take.
     */
    public float maxPixel;
    /**
     * Zero until updateThumbs records the current distance between the thumbs. pushOtherThumb uses
     * it to keep the thumbs that far apart.
     */
    public float minGap;
    public float minPixel;
    /**
     * True from init until the first onMeasure has placed the thumbs.
     */
    public boolean needsLayout;
    public final Paint shadowPaint;
    public float thumbEdge;
    public int thumbHeight;
    public List thumbs;
    /**
     * On the first measure, thumb i gets the value valueRange × i, so the values are 0 and 100.
     */
    public float valueRange;
    public int viewWidth;

    public RangeSeekBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    public RangeSeekBarView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.shadowPaint = new Paint();
        this.linePaint = new Paint();
        init();
    }

    // Fills in the default style attribute when flagged in the mask.
    public RangeSeekBarView(Context context, AttributeSet attributeSet, int defStyleAttr, int defaultsMask, DefaultConstructorMarker marker) {
        this(context, attributeSet, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * The left shade runs from dragScale to the left thumb's pixel plus left padding. The right
     * shade runs from the right thumb's pixel minus right padding to viewWidth minus dragScale.
     * Example: viewWidth 500, dragScale 20, right thumb at 300, no padding gives a rectangle from
     * 300 to 480.
     */
    public final void drawShadows(Canvas canvas) {
        if (!getThumbs().isEmpty()) {
            for (Thumb thumb : getThumbs()) {
                if (thumb.getIndex() == 0) {
                    float pixel = thumb.getPixel() + getPaddingLeft();
                    if (pixel > this.minPixel) {
                        canvas.drawRect(new Rect((int) this.dragScale, 0, (int) (this.dragScale + pixel), this.thumbHeight), this.shadowPaint);
                    }
                } else {
                    float pixel = thumb.getPixel() - getPaddingRight();
                    if (pixel < this.maxPixel) {
                        canvas.drawRect(new Rect((int) pixel, 0, (int) (this.viewWidth - this.dragScale), this.thumbHeight), this.shadowPaint);
                    }
                }
            }
        }
    }

    /**
     * Bitmaps are drawn at the top edge, offset by the same padding as the shades. A thumb without
     * a bitmap is skipped.
     */
    public final void drawThumbs(Canvas canvas) {
        if (!getThumbs().isEmpty()) {
            for (Thumb thumb : getThumbs()) {
                if (thumb.getIndex() == 0) {
                    if (thumb.getBitmap() != null) {
                        Bitmap bitmap = thumb.getBitmap();
                        Intrinsics.checkNotNull(bitmap);
                        canvas.drawBitmap(bitmap, thumb.getPixel() + getPaddingLeft(), 0.0f, null);
                    }
                } else if (thumb.getBitmap() != null) {
                    Bitmap bitmap = thumb.getBitmap();
                    Intrinsics.checkNotNull(bitmap);
                    canvas.drawBitmap(bitmap, thumb.getPixel() - getPaddingRight(), 0.0f, null);
                }
            }
        }
    }

    /**
     * A thumb is hit when x lies in the span from its pixel to its pixel plus dragScale, with no
     * padding applied. If the spans overlap, the later thumb in the list wins.
     */
    public final int getThumbIndexAt(float x) {
        if (getThumbs().isEmpty()) {
            return -1;
        }
        int size = getThumbs().size();
        int index = -1;
        for (int i = 0; i < size; i++) {
            float pixel = this.dragScale + getThumbs().get(i).getPixel();
            if (x >= getThumbs().get(i).getPixel() && x <= pixel) {
                index = getThumbs().get(i).getIndex();
            }
        }
        return index;
    }

    public final void init() {
        Thumb.Companion companion = Thumb.Companion;
        Resources resources = getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
        // The thumbs must exist before dragScale and thumbEdge are computed from them.
        setThumbs(companion.createThumbs(resources));
        this.dragScale = companion.computeDragScale(getThumbs());
        this.thumbEdge = companion.computeThumbEdge(getThumbs());
        this.valueRange = 100.0f;
        this.thumbHeight = getContext().getResources().getDimensionPixelOffset(SdpDimenIds.frames_video_height);
        setFocusable(true);
        setFocusableInTouchMode(true);
        this.needsLayout = true;
        int color = getContext().getColor(R.color.shadow_color);
        this.shadowPaint.setAntiAlias(true);
        this.shadowPaint.setColor(color);
        this.shadowPaint.setAlpha(177);
        int lineColor = getContext().getColor(R.color.line_color);
        this.linePaint.setAntiAlias(true);
        this.linePaint.setColor(lineColor);
        this.linePaint.setAlpha(200);
    }

    /**
     * Listeners are called in the order they were added, with this view passed as the source.
     */
    public final void notifyDragEnd(RangeSeekBarView view, int index, float value) {
        Object it;
        List list = this.listeners;
        if (list == null) {
            return;
        }
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            it = iterator.next();
            ((RangeSeekBarListener) it).onDragEnd(view, index, value);
        }
    }

    public final void notifyDragStart(RangeSeekBarView view, int index, float value) {
        Object it;
        List list = this.listeners;
        if (list == null) {
            return;
        }
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            it = iterator.next();
            ((RangeSeekBarListener) it).onDragStart(view, index, value);
        }
    }

    public final void notifyValueChanged(RangeSeekBarView view, int index, float value) {
        Object it;
        List list = this.listeners;
        if (list == null) {
            return;
        }
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            it = iterator.next();
            ((RangeSeekBarListener) it).onValueChanged(view, index, value);
        }
    }

    public final void notifyValueMoved(RangeSeekBarView view, int index, float value) {
        Object it;
        List list = this.listeners;
        if (list == null) {
            return;
        }
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            it = iterator.next();
            ((RangeSeekBarListener) it).onValueMoved(view, index, value);
        }
    }

    // Converts a pixel position into a 0..100 value, corrected for the thumb width.
    public final float pixelToValue(int index, float pixel) {
        // Example with maxPixel 480 and dragScale 20: thumb 0 at pixel 240 gives a percent of 50,
        // plus (20 × 50 / 100) × 100 / 480 ≈ 2.08, so about 52.08. Thumb 1 at pixel 480 gives
        // exactly 100.
        float percent = pixel * 100 / this.maxPixel;
        return index == 0 ? percent + (((this.dragScale * percent) / 100) * 100 / this.maxPixel) : percent - (((this.dragScale * (100 - percent)) / 100) * 100 / this.maxPixel);
    }

    /**
     * Both call sites pass the left thumb as current and the right thumb as other, which is why
     * indexes 1 and 0 are fixed below. When the active thumb moves outward and the gap would
     * exceed minGap, the opposite thumb is moved to keep exactly minGap. Example: minGap 100, left
     * at 200, right at 300, dx −10 gives 300 − 190 = 110 > 100, so the right thumb moves to 290.
     */
    public final void pushOtherThumb(Thumb current, Thumb other, float dx, boolean isLeft) {
        if (isLeft && dx < 0.0f) {
            if (other.getPixel() - (current.getPixel() + dx) > this.minGap) {
                other.setPixel(current.getPixel() + dx + this.minGap);
                setThumbPixel(1, other.getPixel());
                return;
            }
            return;
        }
        if (isLeft || dx <= 0.0f || (other.getPixel() + dx) - current.getPixel() <= this.minGap) {
            return;
        }
        current.setPixel((other.getPixel() + dx) - this.minGap);
        setThumbPixel(0, current.getPixel());
    }

    // Converts a 0..100 value into a pixel position, corrected for the thumb width.
    public final float valueToPixel(int index, float value) {
        // Example with maxPixel 480 and dragScale 20 at value 50: thumb 0 maps to 240 − 10 = 230
        // and thumb 1 to 240 + 10 = 250. Equal values therefore sit one dragScale apart.
        float pixel = value * this.maxPixel / 100;
        return index == 0 ? pixel - ((value * this.dragScale) / 100) : pixel + (((100 - value) * this.dragScale) / 100);
    }

    /**
     * Duplicates are not filtered out, so a listener added twice is notified twice.
     */
    public final void addListener(RangeSeekBarListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        if (this.listeners == null) {
            this.listeners = new ArrayList();
        }
        List list = this.listeners;
        if (list != null) {
            list.add(listener);
        }
    }

    public final float getThumbValue(int index) {
        return getThumbs().get(index).getValue();
    }

    /**
     * The value is recomputed from the new pixel, which also fires onValueMoved, and then the view
     * is redrawn.
     */
    public final void setThumbPixel(int index, float pixel) {
        getThumbs().get(index).setPixel(pixel);
        updateThumbValue(index);
        invalidate();
    }

    /**
     * Unlike setThumbPixel, this recomputes the pixel but sends no listener notification.
     */
    public final void setThumbValue(int index, float value) {
        getThumbs().get(index).setValue(value);
        updateThumbPosition(index);
        invalidate();
    }

    /**
     * Records the current distance as the gap that later drags keep. It then reports both thumb
     * values as drag ends.
     */
    public final void updateThumbs() {
        this.minGap = getThumbs().get(1).getPixel() - getThumbs().get(0).getPixel();
        notifyDragEnd(this, 0, getThumbs().get(0).getValue());
        notifyDragEnd(this, 1, getThumbs().get(1).getValue());
    }

    public final void setThumbs(List<Thumb> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.thumbs = list;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        drawShadows(canvas);
        drawThumbs(canvas);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        this.viewWidth = resolveSizeAndState(getPaddingLeft() + getPaddingRight() + getSuggestedMinimumWidth(), widthSpec, 1);
        int measuredHeight = resolveSizeAndState(getPaddingBottom() + getPaddingTop() + ((int) this.thumbEdge) + this.thumbHeight, heightSpec, 1);
        setMeasuredDimension(this.viewWidth, measuredHeight);
        this.minPixel = 0.0f;
        // Example: with viewWidth 500 and dragScale 20, maxPixel is 480, so a thumb of width
        // dragScale still fits inside the view.
        this.maxPixel = this.viewWidth - this.dragScale;
        // Runs once: thumb 0 gets value 0 at pixel 0, and thumb 1 gets value 100 at maxPixel.
        // Listeners then get onValueChanged for the active thumb, which is index 0 before any
        // touch.
        if (this.needsLayout) {
            int size = getThumbs().size();
            for (int i = 0; i < size; i++) {
                getThumbs().get(i).setValue(this.valueRange * i);
                getThumbs().get(i).setPixel(this.maxPixel * i);
            }
            notifyValueChanged(this, this.activeIndex, getThumbValue(this.activeIndex));
            this.needsLayout = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        Intrinsics.checkNotNullParameter(ev, "ev");
        float x = ev.getX();
        int action = ev.getAction();
        // Only ACTION_DOWN, ACTION_UP and ACTION_MOVE are handled. Every other action returns false.
        if (action == MotionEvent.ACTION_DOWN) {
            int thumbIndexAt = getThumbIndexAt(x);
            this.activeIndex = thumbIndexAt;
            // Returning false for ACTION_DOWN means the rest of this gesture is not delivered to
            // this view.
            if (thumbIndexAt == -1) {
                return false;
            }
            Thumb thumb = getThumbs().get(this.activeIndex);
            // The touch point is stored as the reference for the next move delta.
            thumb.setTouchX(x);
            notifyDragStart(this, this.activeIndex, thumb.getValue());
            return true;
        }
        if (action != MotionEvent.ACTION_UP) {
            if (action != MotionEvent.ACTION_MOVE) {
                return false;
            }
            // An active index is guaranteed here, because a gesture whose ACTION_DOWN missed both
            // thumbs gets no moves.
            Thumb thumb = getThumbs().get(this.activeIndex);
            Thumb otherThumb = getThumbs().get(this.activeIndex == 0 ? 1 : 0);
            float dx = x - thumb.getTouchX();
            float pixel = thumb.getPixel() + dx;
            if (this.activeIndex == 0) {
                // The left thumb stops one thumb width before the right thumb, and at minPixel on
                // the other side.
                if (thumb.getWidth() + pixel >= otherThumb.getPixel()) {
                    thumb.setPixel(otherThumb.getPixel() - thumb.getWidth());
                } else {
                    float min = this.minPixel;
                    if (pixel <= min) {
                        thumb.setPixel(min);
                    } else {
                        // Push runs before the thumb's own move so it sees the pre-move pixel.
                        // touchX advances only on a free move, so a clamped drag keeps measuring
                        // from the last free position.
                        pushOtherThumb(thumb, otherThumb, dx, true);
                        thumb.setPixel(thumb.getPixel() + dx);
                        thumb.setTouchX(x);
                    }
                }
            } else if (pixel <= otherThumb.getPixel() + otherThumb.getWidth()) {
                // The right thumb stops one thumb width after the left thumb, and at maxPixel on
                // the other side.
                thumb.setPixel(otherThumb.getPixel() + thumb.getWidth());
            } else {
                float max = this.maxPixel;
                if (pixel >= max) {
                    thumb.setPixel(max);
                } else {
                    pushOtherThumb(otherThumb, thumb, dx, false);
                    thumb.setPixel(thumb.getPixel() + dx);
                    thumb.setTouchX(x);
                }
            }
            // Goes through setThumbPixel so the value is recomputed and onValueMoved is sent.
            setThumbPixel(this.activeIndex, thumb.getPixel());
            invalidate();
            return true;
        }
        // ACTION_UP reports a drag end for the active thumb; with no active thumb it returns
        // false.
        int index = this.activeIndex;
        if (index == -1) {
            return false;
        }
        Thumb thumb = getThumbs().get(index);
        notifyDragEnd(this, this.activeIndex, thumb.getValue());
        return true;
    }

    public final void updateThumbPosition(int index) {
        // An out-of-range index is ignored instead of throwing.
        if (index >= getThumbs().size()) {
            return;
        }
        if (getThumbs().isEmpty()) {
            return;
        }
        Thumb thumb = getThumbs().get(index);
        thumb.setPixel(valueToPixel(index, thumb.getValue()));
    }

    public final void updateThumbValue(int index) {
        if (index >= getThumbs().size()) {
            return;
        }
        if (getThumbs().isEmpty()) {
            return;
        }
        Thumb thumb = getThumbs().get(index);
        // Each pixel change reaching this point reports the new value through onValueMoved.
        thumb.setValue(pixelToValue(index, thumb.getPixel()));
        notifyValueMoved(this, index, thumb.getValue());
    }

    public final List<Thumb> getThumbs() {
        // Throws UninitializedPropertyAccessException while the list is unset. init fills it
        // during construction.
        List thumbList = this.thumbs;
        if (thumbList != null) {
            return thumbList;
        }
        Intrinsics.throwUninitializedPropertyAccessException("thumbs");
        return null;
    }
}
