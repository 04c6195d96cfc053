/*
 * Turns a layout resource id and its inflated root view into the matching generated binding
 * object. A static table gives each of the 13 layouts an index from 1 to 13. getDataBinder
 * switches on that index, checks the root view's tag "layout/<name>_0" and builds the binding
 * class for that layout. getLayoutId runs the same table in reverse, from tag to resource id, and
 * layoutTagNames supplies the names by index. The layouts of the base adapters and the library
 * module are handled by the two mappers returned from collectDependencies.
 */
package com.obnonor.videocompress;

import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import unnamed.ActivityMainBinding;
import unnamed.CompressionCustomBinding;
import unnamed.CompressionListBinding;
import unnamed.CompressionListItemBinding;
import unnamed.FragmentCropBinding;
import unnamed.FragmentCutBinding;
import unnamed.FragmentFastForwardBinding;
import unnamed.MainMenuCompressBinding;
import unnamed.MainMenuListItemBinding;
import unnamed.MosaicListItemBinding;
import unnamed.OptionsHeaderBinding;
import unnamed.ProfileItemBinding;
import unnamed.TabPagerBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * The key is the layout resource id and the value is the index that the switch and
     * layoutTagNames use. SparseIntArray.get returns 0 for a missing key, so 0 means "not one of
     * these layouts", which is why indices start at 1.
     */
    public static final SparseIntArray layoutIds;

    static {
        // The initial capacity of 13 matches the number of entries put below.
        layoutIds = new SparseIntArray(13);
        layoutIds.put(R.layout.activity_main, 1);
        layoutIds.put(R.layout.compression_custom, 2);
        layoutIds.put(R.layout.compression_list, 3);
        layoutIds.put(R.layout.compression_list_item, 4);
        layoutIds.put(R.layout.compression_tab_fragment, 5);
        layoutIds.put(R.layout.crop_fragment, 6);
        layoutIds.put(R.layout.cut_fragment, 7);
        layoutIds.put(R.layout.fast_forward_fragment, 8);
        layoutIds.put(R.layout.main_menu_list, 9);
        layoutIds.put(R.layout.main_menu_list_item, 10);
        layoutIds.put(R.layout.mosaic_list_item, 11);
        layoutIds.put(R.layout.nav_header_main, 12);
        layoutIds.put(R.layout.options_header, 13);
    }

    @Override // androidx.databinding.DataBinderMapper
    public List<DataBinderMapper> collectDependencies() {
        // These mappers are handed to the data binding runtime, so it can also resolve layouts and
        // ids owned by the base adapters and by the library module.
        ArrayList dependencies = new ArrayList(2);
        dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        dependencies.add(new com.obnonor.videolibrary.DataBinderMapperImpl());
        return dependencies;
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int layoutId) {
        // For a layout this mapper does not own, the index is 0, and null is returned before the
        // tag is looked at.
        int layoutIndex = layoutIds.get(layoutId);
        if (layoutIndex <= 0) {
            return null;
        }
        Object tag = view.getTag();
        // A root view with no tag throws a RuntimeException. A tag that does not match the
        // expected name throws an IllegalArgumentException in its case below.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        switch (layoutIndex) {
            case 1:
                // Example: R.layout.activity_main has index 1, so a root tagged
                // "layout/activity_main_0" yields an ActivityMainBinding, and any other tag
                // throws.
                if ("layout/activity_main_0".equals(tag)) {
                    return new ActivityMainBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
            case 2:
                if ("layout/compression_custom_0".equals(tag)) {
                    return new CompressionCustomBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for compression_custom is invalid. Received: " + tag);
            case 3:
                if ("layout/compression_list_0".equals(tag)) {
                    return new CompressionListBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for compression_list is invalid. Received: " + tag);
            case 4:
                if ("layout/compression_list_item_0".equals(tag)) {
                    return new CompressionListItemBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for compression_list_item is invalid. Received: " + tag);
            case 5:
                if ("layout/compression_tab_fragment_0".equals(tag)) {
                    // The compression_tab_fragment layout is bound by TabPagerBinding.
                    return new TabPagerBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for compression_tab_fragment is invalid. Received: " + tag);
            case 6:
                if ("layout/crop_fragment_0".equals(tag)) {
                    return new FragmentCropBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for crop_fragment is invalid. Received: " + tag);
            case 7:
                if ("layout/cut_fragment_0".equals(tag)) {
                    return new FragmentCutBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for cut_fragment is invalid. Received: " + tag);
            case 8:
                if ("layout/fast_forward_fragment_0".equals(tag)) {
                    return new FragmentFastForwardBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fast_forward_fragment is invalid. Received: " + tag);
            case 9:
                // The main_menu_list layout is bound by MainMenuCompressBinding, not by a class
                // named after the layout.
                if ("layout/main_menu_list_0".equals(tag)) {
                    return new MainMenuCompressBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for main_menu_list is invalid. Received: " + tag);
            case 10:
                if ("layout/main_menu_list_item_0".equals(tag)) {
                    return new MainMenuListItemBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for main_menu_list_item is invalid. Received: " + tag);
            case 11:
                if ("layout/mosaic_list_item_0".equals(tag)) {
                    return new MosaicListItemBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for mosaic_list_item is invalid. Received: " + tag);
            case 12:
                // The nav_header_main layout is bound by ProfileItemBinding.
                if ("layout/nav_header_main_0".equals(tag)) {
                    return new ProfileItemBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for nav_header_main is invalid. Received: " + tag);
            case 13:
                if ("layout/options_header_0".equals(tag)) {
                    return new OptionsHeaderBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for options_header is invalid. Received: " + tag);
            default:
                // This is reached only if the table holds an index outside 1 to 13.
                return null;
        }
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] views, int layoutId) {
        // A null or empty array, or a layout not in the table, gives null.
        if (views == null || views.length == 0 || layoutIds.get(layoutId) <= 0) {
            return null;
        }
        // Only the first view's tag is checked; a missing tag throws. When it does not throw, this
        // method returns null for every layout.
        if (views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override // androidx.databinding.DataBinderMapper
    public int getLayoutId(String tag) {
        // Asked by DataBindingUtil.bind(View) for the layout that a root tag names.
        if (tag == null) {
            return 0;
        }
        // A linear scan over the 13 entries that rebuilds each expected tag. Example:
        // "layout/cut_fragment_0" matches the entry with value 7, so R.layout.cut_fragment is
        // returned. A null or unmatched tag gives 0.
        for (int index = 0; index < layoutIds.size(); index++) {
            int layoutId = layoutIds.keyAt(index);
            // layoutTagNames is declared further down, but it is a static field initialized with
            // the class, so it is set before any instance method runs.
            if (tag.equals("layout/" + layoutTagNames[layoutIds.valueAt(index)] + "_0")) {
                return layoutId;
            }
        }
        return 0;
    }

    /**
     * Layout names by the index the static block gives each layout (index 0 is unused).
     */
    public static final String[] layoutTagNames = {null, "activity_main", "compression_custom", "compression_list",
            "compression_list_item", "compression_tab_fragment", "crop_fragment", "cut_fragment",
            "fast_forward_fragment", "main_menu_list", "main_menu_list_item", "mosaic_list_item",
            "nav_header_main", "options_header"};

    @Override // androidx.databinding.DataBinderMapper
    public String convertBrIdToString(int localId) {
        // Only viewModel and _all have names here; every other id maps to null.
        return localId == BR.viewModel ? "viewModel" : (localId == BR._all ? "_all" : null);
    }
}
