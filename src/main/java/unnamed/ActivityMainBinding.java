/*
 * Data binding for the main activity layout: the drawer, toolbar and navigation view, plus one
 * viewModel variable. The public constructor maps tagged views into three slots, using the ids in
 * sViewsWithIds, and the private one takes them out by slot. The dirty flag starts at -1,
 * invalidateAll sets it to 1 and asks for a rebind, and executeBindings clears it without binding
 * any view.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.obnonor.videocompress.BR;
import com.obnonor.videocompress.R;

/**
 * Binding of activity_main: the drawer (root), the toolbar and the navigation view; the layout
 * variable viewModel binds no view.
 */
public class ActivityMainBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root (tag layout/activity_main_0).
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.nav_view_main, 2);
    }

    // views
    public final DrawerLayout drawerLayout;
    public final Toolbar toolbar;
    public final NavigationView navViewMain;

    // variables
    public MainViewModel mViewModel;

    public long mDirtyFlags = -1L;

    public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root and the two views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityMainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable local fields, so onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        this.drawerLayout = (DrawerLayout) bindings[0];
        // The root's layout tag is cleared, then setRootTag stores this binding on it.
        this.drawerLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.navViewMain = (NavigationView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_main, null, false));
    }

    public static ActivityMainBinding bind(View view) {
        // No binding component is passed.
        return new ActivityMainBinding(null, view);
    }

    public void setViewModel(MainViewModel viewModel) {
        // Only the field changes; no flag is raised and no rebind is asked for.
        this.mViewModel = viewModel;
    }

    public MainViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other variable id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((MainViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
