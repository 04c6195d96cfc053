/*
 * Declares the pager and tab views and the FlagViewModel variable of compression_tab_fragment.
 * Both inflate and bind return a TabPagerBinding, so callers always get that subclass. inflate
 * builds the view unattached, adds it to root only when attachToRoot is true, and then binds it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.obnonor.videocompress.R;

/**
 * The views and variable of the compression tab layout (compression_tab_fragment); the bindings
 * themselves are in {@link TabPagerBinding}.
 */
public abstract class BaseTabPagerBinding extends ViewDataBinding {
    public final ViewPager2 viewPager;
    public final TabLayout tabLayout;
    /**
     * Written by the subclass's setViewModel and returned by getViewModel.
     */
    protected FlagViewModel viewModel;

    protected BaseTabPagerBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                  ViewPager2 viewPager, TabLayout tabLayout) {
        super(bindingComponent, root, localFieldCount);
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
    }

    public abstract void setViewModel(FlagViewModel viewModel);

    public FlagViewModel getViewModel() {
        return viewModel;
    }

    public static TabPagerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false the inflater does not attach, so the binding wraps the layout's
        // own root; root must be non-null when attachToRoot is true.
        View view = inflater.inflate(R.layout.compression_tab_fragment, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    /**
     * Used by inflate, and by callers that already hold an inflated view; no binding component is
     * passed.
     */
    public static TabPagerBinding bind(View view) {
        return new TabPagerBinding(null, view);
    }
}
