/*
 * Wraps the quality tab's RecyclerView, which is itself the root of compression_list; there are no
 * variables and nothing to bind. invalidateAll sets the one dirty flag and requests a rebind;
 * executeBindings only clears it, and hasPendingBindings reports whether it is still set. inflate
 * and bind both lead to the public constructor, which maps only slot 0.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obnonor.videocompress.R;

/**
 * Binding for the list of a quality tab: the recycler view of the compression options; it has no
 * variables.
 */
public class CompressionListBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    // views
    public final RecyclerView recyclerView;
    // dirty flags: 0x1 full rebind
    public long mDirtyFlags = -1L;

    public CompressionListBinding(DataBindingComponent bindingComponent, View root) {
        // Size 1 with no id table: the recycler view is reached as the root, not by its id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, null));
    }

    public CompressionListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root, which is the recycler view itself.
        this.recyclerView = (RecyclerView) bindings[0];
        // Clears the layout tag mapBindings read from the root; setRootTag then attaches this
        // binding to the same view.
        this.recyclerView.setTag(null);
        setRootTag(root);
        // The flags go from -1 to 0x1 and the first rebind is requested.
        invalidateAll();
    }

    public static CompressionListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.compression_list, root, false);
        // root must be non-null when attachToRoot is true, or addView throws a
        // NullPointerException.
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    public static CompressionListBinding bind(View view) {
        // Slot 0 is cast to RecyclerView, so the view passed in must be a RecyclerView or a
        // ClassCastException is thrown.
        return new CompressionListBinding(null, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True until the first executeBindings runs, and again after any invalidateAll.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // A rebind's only effect is clearing the flag.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
