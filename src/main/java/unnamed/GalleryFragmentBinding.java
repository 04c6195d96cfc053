/*
 * Declares the gallery_list binding: a RecyclerView field and a GalleryViewModel reference.
 * Subclasses decide how setViewModel works. inflate always returns the GalleryListBindingImpl
 * subclass.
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
 * Binding for gallery_list: the video grid, with the GalleryViewModel variable.
 */
public abstract class GalleryFragmentBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;

    protected GalleryViewModel mViewModel;

    /**
     * The subclass supplies the list view and the observed-field count, which
     * GalleryListBindingImpl passes as 0.
     */
    protected GalleryFragmentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(GalleryViewModel viewModel);

    public GalleryViewModel getViewModel() {
        return mViewModel;
    }

    public static GalleryFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.gallery_list, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        // The binding component is null, and the view is already attached when attachToRoot is
        // true.
        return new GalleryListBindingImpl(null, view);
    }
}
