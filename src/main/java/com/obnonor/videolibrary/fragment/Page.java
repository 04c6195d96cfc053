package com.obnonor.videolibrary.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obnonor.videolibrary.R;

/**
 * Layout that inflates R.layout.page into itself and then puts any further children into its inner
 * content view.
 */
public class Page extends RelativeLayout {

    private int backgroundColor;
    private LinearLayout contentView;

    public Page(Context context) {
        super(context);
        applyAttributes(context, null);
    }

    public Page(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public Page(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.Page, 0, 0);
        try {
            // Set property from attribute
            backgroundColor = typedArray.getColor(R.styleable.Page_backgroundColor,
                    getResources().getColor(R.color.page_background_color));

        } finally {
            typedArray.recycle();
        }

        // The inflation runs through addView, so it is the first child added and sets contentView.
        inflate(context, R.layout.page, this);
    }

    /**
     * We override this method so that we only add the view the first time around.
     * Subsequent times we ask from the content view referenced to add the views.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {

        // Only the first child goes into this layout itself; every later child, including XML
        // children, goes into pageContentView with the same index and params.
        if (contentView == null) {
            super.addView(child, index, params);
            contentView = (LinearLayout) findViewById(R.id.pageContentView);

            // Set properties that will be available once the view has been inflated and added
            findViewById(R.id.page).setBackgroundColor(backgroundColor);

        } else {
            contentView.addView(child, index, params);
        }
    }

    /**
     * Stores the color and applies it to the page view.
     */
    public void setPageBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        findViewById(R.id.page).setBackgroundColor(backgroundColor);
        invalidate();
        requestLayout();
    }
}
