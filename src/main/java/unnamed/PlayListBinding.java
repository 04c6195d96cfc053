/*
 * Wraps the play-list layout, whose root is the recycler view, and has no variables to bind. Its
 * dirty flags only record that a pass is owed: invalidateAll sets the full-rebind bit,
 * hasPendingBindings reports it, and executeBindings clears it without touching any view.
 * PreviewBinding drives it as an included layout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obnonor.videolibrary.R;

/**
 * Binding for the play list: the recycler view that lists the videos; it has no variables.
 */
public class PlayListBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    // views
    public final RecyclerView recyclerView;
    // dirty flags: 0x1 full rebind
    public long mDirtyFlags = -1L;

    public PlayListBinding(DataBindingComponent bindingComponent, View root) {
        // One slot and no id table, so only the root is mapped.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, null));
    }

    public PlayListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root, which is the recycler view itself.
        this.recyclerView = (RecyclerView) bindings[0];
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Replaces the starting -1 with the single full-rebind bit; hasPendingBindings stays true
        // until the first pass.
        invalidateAll();
    }

    public static PlayListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.play_list, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    public static PlayListBinding bind(View view) {
        return new PlayListBinding(null, view);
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused with false, since this binding holds no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is drawn here; clearing the flags is what makes hasPendingBindings return
            // false afterwards.
            mDirtyFlags = 0;
        }
    }
}
