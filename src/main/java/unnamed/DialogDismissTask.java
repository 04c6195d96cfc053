/*
 * When its Timer fires, dismisses the dialog, then cancels the timer so no later tasks run on it,
 * and finally notifies the callback.
 */
package unnamed;

import android.app.AlertDialog;

import java.util.Timer;
import java.util.TimerTask;

public final class DialogDismissTask extends TimerTask {

    public final AlertDialog dialog;
    public final Timer timer;
    public final Callback callback;

    public DialogDismissTask(Activity2 activity, AlertDialog dialog,
                             Timer timer, Callback callback) {
        this.dialog = dialog;
        this.timer = timer;
        this.callback = callback;
    }

    @Override
    public final void run() {
        dialog.dismiss();
        timer.cancel();

        // A null callback is allowed; the dialog is then closed without notification.
        if (callback != null) {
            callback.onComplete();
        }
    }
}
