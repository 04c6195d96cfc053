// Stand-in for IndicatorSeekBar's listener (com.github.warkiz.widget:indicatorseekbar, not served by
// any registry here).
package com.warkiz.widget;

/** Told while the seek bar moves and when a touch starts or ends. */
public interface OnSeekChangeListener {
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
