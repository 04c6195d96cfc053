/*
 * Abstract data binding for the album list layout, exposing its RecyclerView and an AlbumViewModel
 * variable. The concrete AlbumGalleryListBindingImpl supplies setViewModel, and inflate creates
 * that class with no binding component.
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
 * Binding for album_gallery_list: the album list, with the AlbumViewModel variable.
 */
public abstract class AlbumBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;

    protected AlbumViewModel mViewModel;

    protected AlbumBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(AlbumViewModel viewModel);

    public AlbumViewModel getViewModel() {
        return mViewModel;
    }

    public static AlbumBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflated unattached and added by hand, so the binding receives the layout's own root,
        // not the parent.
        View view = inflater.inflate(R.layout.album_gallery_list, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return new AlbumGalleryListBindingImpl(null, view);
    }
}
