package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * gallery_list_item_multi_selection: the gallery item's views (thumbnail, title, info line) under another
 * layout, bound as gallery_list_item is.
 */
public class GalleryListItemMultiSelectionBindingImpl extends GalleryListItemBindingImpl {

    public GalleryListItemMultiSelectionBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Reuses the parent's slot map, so this layout needs the same three view ids.
        super(bindingComponent, root);
    }
}
