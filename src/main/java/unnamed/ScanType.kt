package unnamed

/** The kind of album scan a screen runs (AlbumFragment.getAlbumType). */
enum class ScanType { VIDEO_COMPRESS }
