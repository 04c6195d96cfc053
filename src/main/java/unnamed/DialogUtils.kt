package unnamed

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/**
 * The app's simple message dialogs: information, warning and a yes/no confirmation.
 */
object DialogUtils {

    @JvmStatic
    fun showInfo(activity: Activity, @StringRes title: Int, @StringRes message: Int) {
        AlertDialog.Builder(activity)
            .setIcon(android.R.drawable.ic_dialog_info)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    @JvmStatic
    fun showWarning(activity: Activity, @StringRes title: Int, @StringRes message: Int) {
        AlertDialog.Builder(activity)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /** [onYes] runs on "yes"; [onNo], when given, on "no". */
    @JvmStatic
    fun showConfirmation(
        context: Context,
        @StringRes title: Int,
        @StringRes message: Int,
        onYes: (DialogInterface?) -> Unit,
        onNo: ((DialogInterface?) -> Unit)?
    ) {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.yes) { dialog, _ -> onYes(dialog) }
            .setNegativeButton(android.R.string.no) { dialog, _ -> onNo?.invoke(dialog) }
            .show()
    }
}
