/*
 * Maps layout resource ids to data-binding classes for fourteen layouts. A static table turns an
 * R.layout id into a local index from 1 to 14. getDataBinder uses that index to pick a case,
 * checks the root view's tag against the one string that case expects, and only then builds the
 * binding. Ids that are not in the table yield null. collectDependencies names the base-adapters
 * mapper as the one other mapper to consult.
 */
package com.obnonor.videolibrary;

import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import unnamed.AlbumGalleryListBindingImpl;
import unnamed.AlbumGalleryListItemBindingImpl;
import unnamed.FileHeaderBindingImpl;
import unnamed.GalleryListBindingImpl;
import unnamed.GalleryListItemBackupBindingImpl;
import unnamed.GalleryListItemBindingImpl;
import unnamed.GalleryListItemMultiSelectionBindingImpl;
import unnamed.LoadingBindingImpl;
import unnamed.PlayListBinding;
import unnamed.PlayListItemBinding;
import unnamed.PreviewBinding;
import unnamed.ProgressLoadingBindingImpl;
import unnamed.ProgressLoadingIndeterminateBindingImpl;
import unnamed.FragmentRotateBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // A capacity of 1 matches the single dependency added on the next line.
        ArrayList<DataBinderMapper> mappers = new ArrayList(1);
        mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return mappers;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, so any layout id not put in the static
        // block falls to the else branch and returns null. Example: R.layout.loading maps to 8,
        // which selects the loading case.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            // The tag is the only thing each case can verify, so a view without one cannot be
            // matched and the call fails at once.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            } else {
                switch (localizedLayoutId) {
                    case 1: {
                        // Each case accepts exactly one tag string. Any other tag, even a valid
                        // tag from a different layout, throws IllegalArgumentException with the
                        // layout name and the tag received.
                        if ("layout/album_gallery_list_0".equals(tag)) {
                            return new AlbumGalleryListBindingImpl(component, view);
                        }

                        throw new IllegalArgumentException("The tag for album_gallery_list is invalid. Received: " + tag);
                    }
                    case 2: {
                        if ("layout/album_gallery_list_item_0".equals(tag)) {
                            return new AlbumGalleryListItemBindingImpl(component, view);
                        }

                        throw new IllegalArgumentException("The tag for album_gallery_list_item is invalid. Received: " + tag);
                    }
                    case 3: {
                        if ("layout/file_header_0".equals(tag)) {
                            return new FileHeaderBindingImpl(component, view);
                        }

                        throw new IllegalArgumentException("The tag for file_header is invalid. Received: " + tag);
                    }
                    case 4: {
                        if ("layout/gallery_list_0".equals(tag)) {
                            return new GalleryListBindingImpl(component, view);
                        }

                        throw new IllegalArgumentException("The tag for gallery_list is invalid. Received: " + tag);
                    }
                    case 5: {
                        if ("layout/gallery_list_item_0".equals(tag)) {
                            return new GalleryListItemBindingImpl(component, view);
                        }

                        throw new IllegalArgumentException("The tag for gallery_list_item is invalid. Received: " + tag);
                    }
                    case 6: {
                        if ("layout/gallery_list_item_backup_0".equals(tag)) {
                            return new GalleryListItemBackupBindingImpl(component, view);
                        }

                        throw new IllegalArgumentException("The tag for gallery_list_item_backup is invalid. Received: " + tag);
                    }
                    case 7: {
                        if ("layout/gallery_list_item_multi_selection_0".equals(tag)) {
                            return new GalleryListItemMultiSelectionBindingImpl(component, view);
                        }

                        throw new IllegalArgumentException("The tag for gallery_list_item_multi_selection is invalid. Received: " + tag);
                    }
                    case 8: {
                        if ("layout/loading_0".equals(tag)) {
                            return new LoadingBindingImpl(component, view);
                        }

                        throw new IllegalArgumentException("The tag for loading is invalid. Received: " + tag);
                    }
                    case 9: {
                        if ("layout/play_list_0".equals(tag)) {
                            // Cases 9 to 11 construct the binding class itself rather than an
                            // ...Impl type; the tag check works the same way.
                            return new PlayListBinding(component, view);
                        }

                        throw new IllegalArgumentException("The tag for play_list is invalid. Received: " + tag);
                    }
                    case 10: {
                        if ("layout/play_list_item_0".equals(tag)) {
                            return new PlayListItemBinding(component, view);
                        }

                        throw new IllegalArgumentException("The tag for play_list_item is invalid. Received: " + tag);
                    }
                    case 11: {
                        if ("layout/preview_0".equals(tag)) {
                            return new PreviewBinding(component, view);
                        }

                        throw new IllegalArgumentException("The tag for preview is invalid. Received: " + tag);
                    }
                    case 12: {
                        if ("layout/progress_loading_0".equals(tag)) {
                            return new ProgressLoadingBindingImpl(component, view);
                        }

                        throw new IllegalArgumentException("The tag for progress_loading is invalid. Received: " + tag);
                    }
                    case 13: {
                        if ("layout/progress_loading_indeterminate_0".equals(tag)) {
                            return new ProgressLoadingIndeterminateBindingImpl(component, view);
                        }

                        throw new IllegalArgumentException("The tag for progress_loading_indeterminate is invalid. Received: " + tag);
                    }
                    // The rotation entry ties together R.layout.rotation in the table, the
                    // "layout/rotation_0" tag and FragmentRotateBinding. Renaming the layout means
                    // updating the table entry, this tag and the error text together.
                    case 14: {
                        if ("layout/rotation_0".equals(tag)) {
                            return new FragmentRotateBinding(component, view);
                        }

                        throw new IllegalArgumentException("The tag for rotation is invalid. Received: " + tag);
                    }
                    // Not reached while every value in layoutIds has a case above. A table entry
                    // added without a matching case makes that layout return null instead of a
                    // binding.
                    default: {
                        return null;
                    }
                }
            }
        } else {
            return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // For multi-root layouts only the first view's tag is checked, and only to throw when a
        // registered layout's tag is missing. No binding is built from a view array, so every
        // other call returns null.
        if (views != null && views.length != 0 && layoutIds.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        } else {
            return null;
        }
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

    /**
     * Keys are R.layout ids and values are the local indexes 1 to 14 used by the switch. The
     * initial capacity of 14 equals the number of entries put below. 0 is never used as a value
     * because get returns 0 for absent keys.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(14);

    static {
        // Filled once when the class loads. Each index must match its case label in getDataBinder,
        // for example progress_loading to 12 to ProgressLoadingBindingImpl.
        layoutIds.put(R.layout.album_gallery_list, 1);
        layoutIds.put(R.layout.album_gallery_list_item, 2);
        layoutIds.put(R.layout.file_header, 3);
        layoutIds.put(R.layout.gallery_list, 4);
        layoutIds.put(R.layout.gallery_list_item, 5);
        layoutIds.put(R.layout.gallery_list_item_backup, 6);
        layoutIds.put(R.layout.gallery_list_item_multi_selection, 7);
        layoutIds.put(R.layout.loading, 8);
        layoutIds.put(R.layout.play_list, 9);
        layoutIds.put(R.layout.play_list_item, 10);
        layoutIds.put(R.layout.preview, 11);
        layoutIds.put(R.layout.progress_loading, 12);
        layoutIds.put(R.layout.progress_loading_indeterminate, 13);
        layoutIds.put(R.layout.rotation, 14);
    }
}
