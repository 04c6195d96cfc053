package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Holds the video the menu acts on.
 */
class MenuViewModel : ViewModel() {

    private val video = MutableLiveData<PageState>()

    /**
     * Always the same LiveData, so the menu binding's observation stays attached.
     */
    fun getVideo(): MutableLiveData<PageState> = video
}
