package unnamed

/** A mosaic grid: [width] frames across, [height] frames down. */
data class MosaicOption(val width: Int, val height: Int)
