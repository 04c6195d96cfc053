package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The album list of AlbumFragment. */
class AlbumViewModel : ViewModel() {
    /**
     * Starts with no value, so observers get nothing until a list is set.
     */
    val albums = MutableLiveData<List<Album>>()
}
