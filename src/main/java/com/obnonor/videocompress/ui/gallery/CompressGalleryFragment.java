package com.obnonor.videocompress.ui.gallery;

import com.obnonor.videocompress.R;
import com.obnonor.videolibrary.ui.gallery.fragment.GalleryFragment;

/**
 * Gallery screen for this app; only the main-menu action and the audio files in the query differ
 * from the shared base.
 */
public final class CompressGalleryFragment extends GalleryFragment {

    @Override
    public Integer getDestinationId() {
        return R.id.action_gallery_go_to_main_menu;
    }

    @Override
    public boolean isSelectionEnabled() {
        return true;
    }
}
