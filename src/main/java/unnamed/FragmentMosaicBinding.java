/*
 * Wraps fragment_mosaic, whose root view is the RecyclerView itself, and keeps a MosaicViewModel
 * reference. Setting the model only stores it, and no binding pass ever updates a view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obnonor.videocompress.R;

/** Binding of fragment_mosaic: the list of grid options. */
public class FragmentMosaicBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    protected MosaicViewModel mViewModel;

    public FragmentMosaicBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The layout's root must be the RecyclerView; any other root type throws
        // ClassCastException here.
        this.recyclerView = (RecyclerView) root;
        setRootTag(root);
    }

    public static FragmentMosaicBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.fragment_mosaic, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        // The root is attached by hand above, so a null root with attachToRoot true throws before
        // this line.
        return new FragmentMosaicBinding(null, view);
    }

    public MosaicViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(MosaicViewModel viewModel) {
        // No rebind follows, and setVariable refuses every id, so this setter is the only way to
        // set the model.
        this.mViewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
