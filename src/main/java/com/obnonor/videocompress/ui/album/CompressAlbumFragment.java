/*
 * Album screen for the compress feature. Scanning is always allowed, the scan type is
 * VIDEO_COMPRESS, and each album is sent to either the playlist or the gallery destination.
 */
package com.obnonor.videocompress.ui.album;

import com.obnonor.videolibrary.ui.album.fragment.AlbumFragment;

import unnamed.Album;
import kotlin.jvm.internal.Intrinsics;
import unnamed.FolderType;
import unnamed.ScanType;

public final class CompressAlbumFragment extends AlbumFragment {
    @Override // com.obnonor.videolibrary.ui.album.fragment.AlbumFragment
    public boolean isScanAllowed() {
        return true;
    }

    @Override // com.obnonor.videolibrary.ui.album.fragment.AlbumFragment
    public ScanType getAlbumType() {
        return ScanType.VIDEO_COMPRESS;
    }

    @Override // com.obnonor.videolibrary.ui.album.fragment.AlbumFragment
    public Integer getNavActionId(Album album) {
        Intrinsics.checkNotNullParameter(album, "album");
        return (Intrinsics.areEqual(FolderType.VIDEOMP3.getTypeName(), album.getName()) || (!album.isVideo() && album.isAudio())) ? Integer.valueOf(com.obnonor.videocompress.R.id.action_album_go_to_playlist) : Integer.valueOf(com.obnonor.videocompress.R.id.action_album_go_to_gallery);
    }
}
