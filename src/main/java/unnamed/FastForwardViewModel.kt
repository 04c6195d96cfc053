package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * State of the fast forward screen: the seek bar's progress (ten times the playback speed, 10 at
 * the start) and the audio options of the export.
 */
class FastForwardViewModel : ViewModel() {
    val speed = MutableLiveData(10F)
    val removeAudio = MutableLiveData(false)
    val mute = MutableLiveData(false)
}
