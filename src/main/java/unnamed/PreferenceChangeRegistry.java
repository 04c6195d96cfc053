/*
 * Watches SharedPreferences files by name and calls changeHandler.onChange when a changed key is
 * among the known keys of its file. watchPreferences registers one PreferenceListener per name and
 * returns early for a repeat name. notifyKeyChanged checks the changed key against a map supplied
 * by the caller. Callbacks are only stored by addCallback and returned as the live list by
 * getCallbacks.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class PreferenceChangeRegistry {
    public final Context context;
    /**
     * Maps each file name to its listener. This also keeps the listener strongly referenced,
     * because SharedPreferences does not hold a strong reference to it.
     */
    public final Map listeners = new HashMap<>();
    public final List callbacks = new ArrayList<>();
    public final ChangeHandler changeHandler;

    public PreferenceChangeRegistry(Context context,
                             ChangeHandler changeHandler) {
        this.context = context;
        this.changeHandler = changeHandler;
    }

    public static List getCallbacks(PreferenceChangeRegistry registry) {
        return registry.callbacks;
    }

    public synchronized void addCallback(PreferenceCallback callback) {
        callbacks.add(callback);
    }

    public void notifyKeyChanged(Map knownKeys, final SharedPreferences sharedPreferences, String prefName,
                                  String key) {
        // knownKeys maps a file name to a Set of keys, and an unlisted file or key triggers
        // nothing.
        boolean knownPrefChanged = knownKeys.containsKey(prefName) && ((Set) knownKeys.get(prefName)).contains(key);

        if (knownPrefChanged) {
            changeHandler.onChange();
        }
    }

    public synchronized void watchPreferences(final String sharedPreferenceName) {
        if (listeners.containsKey(sharedPreferenceName)) {
            return;
        }

        // The name "__default__" selects the default preferences file, and any other name opens
        // that file in private mode.
        final SharedPreferences sharedPreferences = Objects.equals(sharedPreferenceName, "__default__") ? PreferenceManager.getDefaultSharedPreferences(
                context) : context.getSharedPreferences(
                sharedPreferenceName, Context.MODE_PRIVATE);
        PreferenceListener listener = new PreferenceListener(
                this, sharedPreferenceName);

        listeners.put(sharedPreferenceName, listener);

        sharedPreferences.registerOnSharedPreferenceChangeListener(listener);
    }
}
