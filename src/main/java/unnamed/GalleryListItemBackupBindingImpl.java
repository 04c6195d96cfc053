package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * gallery_list_item_backup: the gallery item's views (thumbnail, title, info line) under another
 * layout, bound as gallery_list_item is.
 */
public class GalleryListItemBackupBindingImpl extends GalleryListItemBindingImpl {

    public GalleryListItemBackupBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
