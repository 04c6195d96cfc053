// Stand-in for IndicatorSeekBar (com.github.warkiz.widget:indicatorseekbar, not served by any registry
// here): a platform SeekBar between the custom indicator view and a row of tick texts, snapping to the
// ticks; only the members and XML attributes the app uses.
package com.warkiz.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obnonor.videocompress.R;

/** A seek bar from isb_min to isb_max over isb_ticks_count ticks, starting at isb_progress. */
public class IndicatorSeekBar extends LinearLayout {
    private final float min;
    private final float max;
    private final int ticks;
    private final SeekBar seekBar;
    private final LinearLayout tickTexts;
    private final Indicator indicator;
    private OnSeekChangeListener listener;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IndicatorSeekBar);
        min = a.getFloat(R.styleable.IndicatorSeekBar_isb_min, 0f);
        max = a.getFloat(R.styleable.IndicatorSeekBar_isb_max, 100f);
        ticks = a.getInt(R.styleable.IndicatorSeekBar_isb_ticks_count, 0);
        float progress = a.getFloat(R.styleable.IndicatorSeekBar_isb_progress, min);
        int indicatorLayout = a.getResourceId(R.styleable.IndicatorSeekBar_isb_indicator_content_layout, 0);
        a.recycle();

        View content = indicatorLayout == 0 ? null
                : LayoutInflater.from(context).inflate(indicatorLayout, this, false);
        indicator = new Indicator(content);
        if (content != null) {
            addView(content);
        }
        seekBar = new SeekBar(context);
        seekBar.setMax(steps());
        seekBar.setProgress(Math.round((progress - min) / (max - min) * steps()));
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tickTexts = new LinearLayout(context);
        addView(tickTexts, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int value, boolean fromUser) {
                if (listener != null) {
                    SeekParams params = new SeekParams(IndicatorSeekBar.this);
                    params.progressFloat = getProgressFloat();
                    params.progress = Math.round(params.progressFloat);
                    params.fromUser = fromUser;
                    listener.onSeeking(params);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                if (listener != null) {
                    listener.onStartTrackingTouch(IndicatorSeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (listener != null) {
                    listener.onStopTrackingTouch(IndicatorSeekBar.this);
                }
            }
        });
    }

    private int steps() {
        // With fewer than two ticks the library's bar is continuous, but here it moves in 1000
        // steps: min 0 and max 100 give 0.1 a step.
        return ticks > 1 ? ticks - 1 : 1000;
    }

    public float getProgressFloat() {
        return min + (max - min) * seekBar.getProgress() / steps();
    }

    public Indicator getIndicator() {
        return indicator;
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    /** One text under each tick, left to right. */
    public void customTickTexts(String[] texts) {
        tickTexts.removeAllViews();
        for (String text : texts) {
            TextView view = new TextView(getContext());
            view.setText(text);
            view.setGravity(Gravity.CENTER);
            // Equal-width cells centre n texts at (i + 0.5)/n of the width, so 3 texts sit at 1/6,
            // 1/2 and 5/6 while the ticks sit at 0, 1/2 and 1; the library draws each text at its
            // tick.
            tickTexts.addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
