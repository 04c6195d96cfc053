package unnamed;

import com.video.trimmer.view.RangeSeekBarView;

/**
 * Callbacks of {@link RangeSeekBarView}: values run from 0 to 100, index 0 is the left thumb and 1
 * the right one.
 */
public interface RangeSeekBarListener {
    /** The first layout placed the thumbs. */
    void onValueChanged(RangeSeekBarView view, int index, float value);

    /** A thumb was touched. */
    void onDragStart(RangeSeekBarView view, int index, float value);

    /** A thumb moved to a new value. */
    void onValueMoved(RangeSeekBarView view, int index, float value);

    /** A thumb was released. */
    void onDragEnd(RangeSeekBarView view, int index, float value);
}
