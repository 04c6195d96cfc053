/*
 * Keeps three flag lists: local, base and remote. It turns their current values into string lists
 * and saves local flags to preferences. getBaseValues returns non-empty base flag values followed
 * by base defaults. getAllValues builds on that list, adding remote flag values and then the extra
 * defaults. persistFlags copies source-1 local flags from a JSON object into a preferences editor
 * and stores the whole JSON under one key.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class FlagRegistry {

    public final List localFlags = new ArrayList<>();
    public final List baseFlags = new ArrayList<>();
    public final List remoteFlags = new ArrayList<>();

    public final List getBaseValues() {
        List list = new ArrayList<>();
        for (Flag baseFlag : (List<Flag>) this.baseFlags) {
            String flagValue = (String) FlagValues.current().get(baseFlag);
            // TextUtils.isEmpty treats null as empty, so a flag that is unset or blank adds
            // nothing.
            if (!TextUtils.isEmpty(flagValue)) {
                list.add(flagValue);
            }
        }
        // The defaults come after the flag values. For example, base flags with values "a" and ""
        // give ["a", base defaults...].
        list.addAll(FlagDefaults.getBaseValues());
        return list;
    }

    public final List getAllValues() {
        // This starts from a fresh base list, so the result order is base values, base defaults,
        // remote values, then extra defaults.
        List list = getBaseValues();
        for (Flag remoteFlag : (List<Flag>) this.remoteFlags) {
            String flagValue = (String) FlagValues.current().get(remoteFlag);
            if (!TextUtils.isEmpty(flagValue)) {
                list.add(flagValue);
            }
        }
        list.addAll(FlagDefaults.getExtraValues());
        return list;
    }

    public final void addBaseFlag(Flag flag) {
        this.baseFlags.add(flag);
    }

    public final void addLocalFlag(Flag flag) {
        this.localFlags.add(flag);
    }

    public final void persistFlags(SharedPreferences.Editor editor, int i, JSONObject jsonObject) {
        for (Flag localFlag : (List<Flag>) this.localFlags) {
            // Only local flags whose source is 1 are written. Flags with any other source are left
            // out of the editor.
            if (localFlag.getSource() == 1) {
                localFlag.write(editor, localFlag.read(jsonObject));
            }
        }
        // Nothing is committed here. The caller owns the editor and must apply or commit it.
        if (jsonObject != null) {
            editor.putString("flag_configuration", jsonObject.toString());
            return;
        }
        // With null JSON the flag_configuration key is not written, and the event is only logged.
        // The loop above has already handed that null JSON to each source-1 flag's read.
        AdLog.report("Flag Json is null.");
    }

}
