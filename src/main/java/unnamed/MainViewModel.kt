package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The activity's shared state: the loading dialog (loading, progress, message), the state of the
 * running task, and the ad flags.
 */
class MainViewModel : ViewModel() {

    enum class State { RunningInForeground, RunningInBackground, Cancelled }

    val loading = MutableLiveData<Boolean>()
    val progress = MutableLiveData<Int>()
    val message = MutableLiveData<String>()
    val state = MutableLiveData<State>()
    val commandRunning = MutableLiveData<Boolean>()
    /**
     * False when background running is unsupported, true when it is supported but not allowed;
     * LoadingDialog sets it.
     */
    val minimizeStatus = MutableLiveData<Boolean>()
    val adsRemoved = MutableLiveData<Boolean>()
    val adsInitialized = MutableLiveData<Boolean>()
    val adShown = MutableLiveData<Boolean>()
}
