package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * State of the compression screen, shared by its tabs: the video (after a cut or crop, with the
 * new duration or size), the two switches of the options header (remove audio, black and white)
 * and the cut range and crop rectangle the screen was opened with.
 */
class FlagViewModel : ViewModel() {
    val pageState = MutableLiveData<PageState?>()
    val removeAudio = MutableLiveData(false)
    val grayscale = MutableLiveData(false)

    var cutMode = false
    var cutSeek: String? = null
    var cutStart: String? = null
    var cutEnd: String? = null
    var cutDuration = 0L

    var cropMode = false
    var cropWidth = 0L
    var cropHeight = 0L
    var cropX = 0
    var cropY = 0
}
