/*
 * Shows the app's AlertDialogs. showInfo and showWarning pass an info or alert icon to one private
 * builder that adds a single OK button. showConfirmation builds a yes/no dialog whose buttons call
 * the given callbacks.
 */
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
    fun showInfo(activity: Activity, @StringRes title: Int, @StringRes message: Int) =
        showMessage(activity, android.R.drawable.ic_dialog_info, title, message)

    @JvmStatic
    fun showWarning(activity: Activity, @StringRes title: Int, @StringRes message: Int) =
        showMessage(activity, android.R.drawable.ic_dialog_alert, title, message)

    private fun showMessage(activity: Activity, icon: Int, @StringRes title: Int, @StringRes message: Int) {
        // OK has a null listener, so it only dismisses the dialog.
        AlertDialog.Builder(activity)
            .setIcon(icon)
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
        // The dialog is created and shown at once and nothing is returned, so callers cannot
        // dismiss it themselves; with onNo null, "no" only closes the dialog.
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.yes) { dialog, _ -> onYes(dialog) }
            .setNegativeButton(android.R.string.no) { dialog, _ -> onNo?.invoke(dialog) }
            .show()
    }
}
