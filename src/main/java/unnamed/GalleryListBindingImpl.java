/*
 * Maps gallery_list into two slots and hands the list view to the parent binding. Setting the view
 * model only stores it. The binding pass, invalidateAll and hasPendingBindings do nothing, so no
 * view is updated.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.obnonor.videolibrary.R;

/**
 * gallery_list: slot 0 is the root, slot 1 the list. The view model binds no view.
 */
public class GalleryListBindingImpl extends GalleryFragmentBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 1);
    }

    public GalleryListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Size 2 covers the root at slot 0 and the list at slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private GalleryListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // The invalidateAll override is empty, so this call schedules no binding pass.
        invalidateAll();
    }

    @Override
    public void setViewModel(GalleryViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is refused, so the view model must be set through setViewModel and cannot be
        // set through setVariable.
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
