/*
 * Maps the compression_list_item layout into three slots: the root LinearLayout, the resolution
 * text and the size text. It has no variables and binds nothing, so the adapter writes both texts
 * itself through the public fields. invalidateAll sets the single dirty flag and requests a
 * rebind, executeBindings clears it, and hasPendingBindings reports it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obnonor.videocompress.R;

/**
 * Binding for one compression option: its resolution and estimated size, which the adapter
 * writes; it has no variables.
 */
public class CompressionListItemBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, slot 1 the resolution and slot 2 the size.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.resolution, 1);
        sViewsWithIds.put(R.id.size, 2);
    }

    // views
    public final LinearLayout rootLayout;
    public final TextView resolution;
    public final TextView size;
    // dirty flags: 0x1 full rebind
    public long mDirtyFlags = -1L;

    public CompressionListItemBinding(DataBindingComponent bindingComponent, View root) {
        // The id table lets mapBindings find the resolution and size views by id anywhere under
        // the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public CompressionListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's layout tag is cleared before setRootTag attaches this binding to it.
        this.rootLayout.setTag(null);
        this.resolution = (TextView) bindings[1];
        this.size = (TextView) bindings[2];
        setRootTag(root);
        // Replaces the -1 start value with 0x1 and requests the first rebind, which binds nothing.
        invalidateAll();
    }

    public static CompressionListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflated unattached so the binding's root is the item's own LinearLayout; it is added to
        // root only on request.
        View view = inflater.inflate(R.layout.compression_list_item, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    public static CompressionListItemBinding bind(View view) {
        // The view must have a LinearLayout root, because bindings[0] is cast to LinearLayout;
        // otherwise a ClassCastException is thrown.
        return new CompressionListItemBinding(null, view);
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
            // Set from construction until a rebind runs, and again after each invalidateAll.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is refused, since no variables are declared.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // A rebind only clears the flag; the texts keep whatever the adapter wrote.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
