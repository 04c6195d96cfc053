/*
 * View binding for the ads layout, whose root is itself the ad container. inflate builds the view,
 * adds it to the parent only when asked, then calls bind, which casts the root to FrameLayout and
 * uses it for both fields.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.obnonor.videolibrary.R;

/**
 * View binding of the layout ads: its root is the ad container.
 */
public final class AdsBinding implements ViewBinding {

    private final FrameLayout rootView;

    public final FrameLayout adContainer;

    private AdsBinding(FrameLayout rootView, FrameLayout adContainer) {
        this.rootView = rootView;
        this.adContainer = adContainer;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static AdsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating unattached and adding by hand lets bind receive the inflated root rather than
        // the parent.
        View root = inflater.inflate(R.layout.ads, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AdsBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root of another type fails this cast.
        FrameLayout adContainer = (FrameLayout) rootView;
        return new AdsBinding(adContainer, adContainer);
    }
}
