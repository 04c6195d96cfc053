/*
 * Compound button view that inflates its own layout into itself and shows a styled title and a
 * tinted icon taken from XML attributes. Every constructor ends in the three-argument one, which
 * inflates the binding and then reads the attributes. Title and icon are stored as resource ids
 * and pushed into the child views immediately through the update methods. Click listeners go to
 * the inner button view instead of this layout.
 */
package com.obnonor.videolibrary.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.core.content.ContextCompat;

import com.obnonor.videolibrary.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import unnamed.DrawableResources;
import unnamed.IconDrawables;
import unnamed.SmallButtonBinding;
import unnamed.TextStyler;

public final class SmallButton extends ConstraintLayout {
    public final SmallButtonBinding binding;
    public Integer iconRes;
    public Integer titleRes;

    public SmallButton(Context context) {
        // Mask 6 sets bits 2 and 4, so both the attribute set and the style attribute are
        // replaced, by null and 0.
        this(context, null, 0, 6, null);
    }

    public SmallButton(Context context, AttributeSet attributeSet) {
        // Mask 4 replaces only the style attribute with 0 and keeps the given attribute set.
        this(context, attributeSet, 0, 4, null);
    }

    public SmallButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Inflation must finish before initAttributes, because the update methods write into the
        // binding's child views.
        SmallButtonBinding inflatedBinding = SmallButtonBinding.inflate(LayoutInflater.from(context), this);
        Intrinsics.checkNotNullExpressionValue(inflatedBinding, "inflate(...)");
        this.binding = inflatedBinding;
        initAttributes(context, attributeSet);
    }

    // Fills in the default values for the arguments flagged in the mask.
    public SmallButton(Context context, AttributeSet attributeSet, int defStyleAttr, int defaultsMask, DefaultConstructorMarker marker) {
        this(context, (defaultsMask & 2) != 0 ? null : attributeSet, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }

    public final SmallButtonBinding getBinding() {
        return this.binding;
    }

    /**
     * Stores the id first, so a later updateTitle call can reapply the same title.
     */
    private final void setSmallButtonTitle(Integer title) {
        this.titleRes = title;
        updateTitle();
    }

    private final void updateTitle() {
        Integer num = this.titleRes;
        // A null id leaves the title view as it is.
        if (num != null) {
            int titleId = num.intValue();
            TextView videoTitle = this.binding.videoTitle;
            Intrinsics.checkNotNullExpressionValue(videoTitle, "videoTitle");
            TextStyler.applyTextStyle(videoTitle, titleId, ContextCompat.getColor(getContext(), R.color.colorAccent), ContextCompat.getColor(getContext(), R.color.white));
        }
    }

    /**
     * Stores the id first, so updateIcon can rebuild the drawable later, for example after a theme
     * change.
     */
    private final void setSmallButtonIcon(Integer icon) {
        this.iconRes = icon;
        updateIcon();
    }

    public final void updateIcon() {
        Integer num = this.iconRes;
        // With no stored id, the current image is left unchanged.
        if (num != null) {
            int iconId = num.intValue();
            AppCompatImageView icon = this.binding.icon;
            IconDrawables iconDrawables = IconDrawables.INSTANCE;
            int color = ContextCompat.getColor(getContext(), R.color.colorAccent);
            Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            // The icon is rebuilt from the resource id each time, tinted with the accent colour.
            icon.setImageDrawable(iconDrawables.createIcon(iconId, color, context));
        }
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        // The background is applied even when no XML attributes are given.
        setBackgroundResource(DrawableResources.bg_button);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SmallButton, 0, 0);
            setSmallButtonTitle(Integer.valueOf(typedArray.getResourceId(R.styleable.SmallButton_smallButtonTitle, -1)));
            Integer iconId = Integer.valueOf(typedArray.getResourceId(R.styleable.SmallButton_smallButtonIcon, -1));
            // An absent icon attribute returns -1, which becomes null, so no icon drawable is
            // created.
            setSmallButtonIcon(iconId.intValue() != -1 ? iconId : null);
            // The TypedArray is recycled only after both values have been read from it.
            typedArray.recycle();
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        // Overridden so callers attach the listener to the inner button view, not to this layout.
        this.binding.button.setOnClickListener(onClickListener);
    }
}
