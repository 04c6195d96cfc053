package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The video of the rotation screen. */
class RotateViewModel : ViewModel() {
    /**
     * Empty until the screen sets it; observers receive nothing before that.
     */
    val video = MutableLiveData<PageState>()
}
