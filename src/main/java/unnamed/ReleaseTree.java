package unnamed;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import timber.log.Timber;

/**
 * Logger planted in release builds: warnings and errors go to Crashlytics, lower priorities are
 * dropped.
 */
public final class ReleaseTree extends Timber.Tree {

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        // Verbose, debug and info entries are dropped.
        if (priority < Log.WARN) {
            return;
        }
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        // The message is logged even without a throwable; recordException runs only when one is
        // given.
        crashlytics.log(message);
        if (t != null) {
            crashlytics.recordException(t);
        }
    }
}
