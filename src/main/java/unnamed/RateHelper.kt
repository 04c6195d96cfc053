/*
 * Builds and shows the dialog from the activity's strings, with the app name placed in the title,
 * the message and the positive button. The caller owns the editor and decides from the stored flag
 * whether to call again. The neutral button writes nothing, so the flag stays as it was.
 */
package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.obnonor.videocompress.R

/**
 * The rate-us dialog: rate now (opens the store page), remind me later, or no thanks. Rating or
 * refusing stores "dontshowagain" through the given editor.
 */
object RateHelper {

    /**
     * Lets Java code call RateHelper.rate without going through INSTANCE.
     */
    @JvmStatic
    fun rate(activity: Activity, appName: String, editor: SharedPreferences.Editor) {
        AlertDialog.Builder(activity)
            .setTitle(activity.getString(R.string.rate_app, appName))
            .setMessage(activity.getString(R.string.rate_if_you_enjoy_using, appName) + " " + activity.getString(R.string.rate_please_help_us))
            .setPositiveButton(activity.getString(R.string.rate_app, appName)) { _, _ ->
                editor.putBoolean("dontshowagain", true).commit()
                try {
                    // The market scheme needs a store app. Without one this throws
                    // ActivityNotFoundException, and the web page opens instead.
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
                } catch (e: ActivityNotFoundException) {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName)))
                }
            }
            .setNeutralButton(R.string.remind_me_later, null)
            .setNegativeButton(R.string.no_thanks) { _, _ ->
                editor.putBoolean("dontshowagain", true).commit()
            }
            .show()
    }
}
