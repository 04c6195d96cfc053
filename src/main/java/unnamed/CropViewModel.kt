package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * State of the crop and cut screens: the selected video, and whether the running crop or trim
 * goes on to compression (true) or to a task of its own (false).
 */
class CropViewModel : ViewModel() {

    private val selectedVideo = MutableLiveData<PageState>()
    /**
     * A plain field, not LiveData: nothing is told when it changes, and it starts false.
     */
    private var compressMode = false

    fun selectedVideo(): MutableLiveData<PageState> = selectedVideo

    fun setCompressMode(compressMode: Boolean) {
        this.compressMode = compressMode
    }

    fun isCompressMode(): Boolean = compressMode
}
