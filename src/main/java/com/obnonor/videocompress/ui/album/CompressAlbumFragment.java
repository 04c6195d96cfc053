package com.obnonor.videocompress.ui.album;

import com.obnonor.videolibrary.ui.album.fragment.AlbumFragment;

import unnamed.Album;
import unnamed.AlbumType;
import unnamed.FolderType;
import unnamed.Preconditions;

public final class CompressAlbumFragment extends AlbumFragment {
    @Override // com.obnonor.videolibrary.ui.album.fragment.AlbumFragment
    public boolean isScanAllowed() {
        return true;
    }

    @Override // com.obnonor.videolibrary.ui.album.fragment.AlbumFragment
    public AlbumType getAlbumType() {
        return AlbumType.VIDEO_COMPRESS;
    }

    /**
     * The playlist action is chosen for the VIDEOMP3 folder or audio-only albums; every other
     * album goes to the gallery.
     */
    @Override // com.obnonor.videolibrary.ui.album.fragment.AlbumFragment
    public Integer getNavActionId(Album album) {
        Preconditions.checkNotNullParameter(album, "album");
        return (Preconditions.areEqual(FolderType.VIDEOMP3.getFolderName(), album.getName()) || (!album.hasVideo() && album.hasAudio())) ? Integer.valueOf(com.obnonor.videocompress.R.id.action_album_go_to_playlist) : Integer.valueOf(com.obnonor.videocompress.R.id.action_album_go_to_gallery);
    }
}
