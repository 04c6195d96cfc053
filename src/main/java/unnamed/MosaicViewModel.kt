package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The video of the mosaic screen and the grids it offers. */
class MosaicViewModel : ViewModel() {
    val video = MutableLiveData<PageState>()
    /**
     * Exposed read-only: the four square grids, 2x2 up to 5x5.
     */
    val mosaicOptions: LiveData<List<MosaicOption>> = MutableLiveData(
        listOf(MosaicOption(2, 2), MosaicOption(3, 3), MosaicOption(4, 4), MosaicOption(5, 5))
    )
}
