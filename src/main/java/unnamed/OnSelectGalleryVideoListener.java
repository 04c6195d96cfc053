package unnamed;

/**
 * Host of the old video grid: names the album to list and receives the tapped video.
 */
public interface OnSelectGalleryVideoListener {
    /**
     * Asked by the grid to choose which album's videos to list.
     */
    String getSelectedAlbumName();

    void onVideoSelected(PageState video);
}
