package unnamed

import android.app.Activity
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.obnonor.videolibrary.R

/**
 * The modal progress dialog shown while a task runs in the foreground: a message, a 0-100
 * progress bar and Minimize, which sends the task to the background where the notification
 * policy access allows it, and else reports why it cannot (minimizeStatus).
 */
class LoadingDialog(activity: Activity, private val mainViewModel: MainViewModel) {

    /**
     * Inflated without a parent; the dialog's own frame holds it.
     */
    private val view = LayoutInflater.from(activity).inflate(R.layout.loading, null)
    private val progressBar: ProgressBar = view.findViewById(R.id.loading_progress)
    private val messageView: TextView = view.findViewById(R.id.loading_message)
    /**
     * Back and outside taps do not close it; only dismiss() does.
     */
    private val dialog: AlertDialog = AlertDialog.Builder(activity)
        .setView(view)
        .setCancelable(false)
        .create()

    init {
        view.findViewById<Button>(R.id.loading_minimize).setOnClickListener {
            if (!BackgroundPolicy.isSupported()) {
                // False when background running is unsupported, true when it is supported but
                // BackgroundChecker refuses; observers tell the two cases apart by the value.
                mainViewModel.minimizeStatus.value = false
            } else if (!BackgroundChecker.canRunInBackground(activity)) {
                mainViewModel.minimizeStatus.value = true
            } else {
                // The running task sees the state at its next output line: it hides this dialog
                // and shows its notification with Cancel.
                mainViewModel.state.value = MainViewModel.State.RunningInBackground
                // True moves the whole task back even when this activity is not its root.
                activity.moveTaskToBack(true)
            }
        }
    }

    val isShowing: Boolean
        get() = dialog.isShowing

    fun show() {
        // Updates posted while the dialog was hidden were not shown, so it starts from the latest
        // values.
        showProgress(mainViewModel.progress.value ?: 0)
        showMessage(mainViewModel.message.value ?: "")
        dialog.show()
    }

    fun dismiss() {
        dialog.dismiss()
    }

    fun showProgress(progress: Int) {
        progressBar.progress = progress
    }

    fun showMessage(message: String) {
        messageView.text = message
    }
}
