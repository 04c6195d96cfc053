package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The videos of one album and the order they are listed in (GalleryFragment). */
class GalleryViewModel : ViewModel() {
    /**
     * Both hold null until first set; observers must expect it.
     */
    val videos = MutableLiveData<ArrayList<PageState>>()
    val sortOrder = MutableLiveData<SortOrder>()
}
