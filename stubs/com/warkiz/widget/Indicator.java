// Stand-in for IndicatorSeekBar's Indicator (com.github.warkiz.widget:indicatorseekbar, not served by
// any registry here).
package com.warkiz.widget;

import android.view.View;

/** Holds the indicator's content view: the custom layout given in isb_indicator_content_layout. */
public class Indicator {
    private final View contentView;

    Indicator(View contentView) {
        this.contentView = contentView;
    }

    public View getContentView() {
        return contentView;
    }
}
