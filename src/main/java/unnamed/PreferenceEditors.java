/*
 * Batches SharedPreferences writes across several files. put resolves a name to a file and key,
 * opens one editor per file on first use and writes the typed value into it. Nothing is applied
 * until applyAll runs on every open editor. Editors stay in the map after applyAll, so later puts
 * reuse them.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class PreferenceEditors {
    public final Context context;
    /**
     * Maps each file name to its single editor, so several puts to one file accumulate in the same
     * editor.
     */
    public final Map editors = new HashMap();

    public PreferenceEditors(Context context) {
        this.context = context;
    }

    public static SharedPreferences.Editor editorFor(PreferenceEditors preferenceEditors, String fileName) {
        return preferenceEditors.getOrCreateEditor(fileName);
    }

    public final void applyAll() {
        for (SharedPreferences.Editor editor : (Collection<SharedPreferences.Editor>) this.editors.values()) {
            // apply writes asynchronously; values are visible in memory right away.
            editor.apply();
        }
    }

    // Returns false when the name has no known location or the value type is not supported.
    public final boolean put(String name, Object value) {
        // Names that resolve to no location are rejected before any editor is opened.
        PreferenceLocation location = PreferenceLocations.resolve(this.context, name);
        if (location == null) {
            return false;
        }
        SharedPreferences.Editor editor = getOrCreateEditor(location.fileName);
        if (value instanceof Integer) {
            editor.putInt(location.key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(location.key, (Long) value);
        } else if (value instanceof Double) {
            // Doubles are narrowed to float, so precision beyond float range or digits is lost.
            editor.putFloat(location.key, ((Double) value).floatValue());
        } else if (value instanceof Float) {
            editor.putFloat(location.key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(location.key, (Boolean) value);
        } else {
            // Null and any other type return false, but the editor for the file has already been
            // opened by then.
            if (!(value instanceof String)) {
                return false;
            }
            editor.putString(location.key, (String) value);
        }
        return true;
    }

    public final SharedPreferences.Editor getOrCreateEditor(String fileName) {
        // An editor is created only on the first request for a file; later calls return that same
        // one.
        if (!this.editors.containsKey(fileName)) {
            // Private mode, so the file is visible only to this app.
            this.editors.put(fileName, this.context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit());
        }
        return (SharedPreferences.Editor) this.editors.get(fileName);
    }
}
