/*
 * The inflate method attaches the layout's views to the caller's group and then binds that same
 * group. Each view is looked up by id among that group's children.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.obnonor.videolibrary.R;

/**
 * View binding of the small_button merge layout: the views are added straight into the parent,
 * which is the root.
 */
public final class SmallButtonBinding implements ViewBinding {
    private final ViewGroup rootView;
    public final View button;
    public final AppCompatImageView icon;
    public final TextView videoTitle;

    private SmallButtonBinding(ViewGroup rootView, View button, AppCompatImageView icon, TextView videoTitle) {
        this.rootView = rootView;
        this.button = button;
        this.icon = icon;
        this.videoTitle = videoTitle;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static SmallButtonBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // A merge layout cannot be inflated without a parent to hold its views, so null is refused
        // before inflating.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null parent and no attach flag, LayoutInflater attaches the views to the
        // parent.
        inflater.inflate(R.layout.small_button, parent);
        return bind(parent);
    }

    public static SmallButtonBinding bind(ViewGroup rootView) {
        return new SmallButtonBinding(rootView, rootView.findViewById(R.id.button),
                rootView.findViewById(R.id.icon), rootView.findViewById(R.id.videoTitle));
    }
}
