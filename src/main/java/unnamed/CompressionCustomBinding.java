/*
 * Wraps the root ScrollView of the compression_custom layout; it has no variables and nothing to
 * bind. The single dirty flag only shows whether a requested rebind has run: invalidateAll sets it
 * and requests a rebind, executeBindings clears it, and hasPendingBindings reports it. inflate and
 * bind both go through the public constructor, which maps only slot 0, the root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obnonor.videocompress.R;

/**
 * Binding for the custom compression tab; its fragment finds its views by id, so it holds only
 * the root and has no variables.
 */
public class CompressionCustomBinding extends ViewDataBinding {

    /**
     * No included layouts are mapped.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    // views
    public final ScrollView rootLayout;
    // dirty flags: 0x1 full rebind
    public long mDirtyFlags = -1L;

    public CompressionCustomBinding(DataBindingComponent bindingComponent, View root) {
        // One slot and no id table, so only the root is collected.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, null));
    }

    public CompressionCustomBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (ScrollView) bindings[0];
        // Clears the layout tag that mapBindings read from the root; setRootTag then ties this
        // binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Moves the flags from -1 to 0x1 and requests the first rebind.
        invalidateAll();
    }

    public static CompressionCustomBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.compression_custom, root, false);
        // root must be non-null when attachToRoot is true, or addView throws.
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    public static CompressionCustomBinding bind(View view) {
        return new CompressionCustomBinding(null, view);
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
        // True from construction until the first executeBindings, and again after each
        // invalidateAll.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, since there are no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Binds nothing; clearing the flag is its only effect.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
