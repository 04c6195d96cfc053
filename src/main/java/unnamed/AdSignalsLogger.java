/*
 * Logs a JSON object pretty-printed with two-space indentation under a heading line, then returns
 * the same object.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdSignalsLogger implements DatabaseOperation {

    @Override
    public final Object apply(Object arg) throws JSONException {
        final JSONObject result = (JSONObject) arg;
        Log2.info("Ad request signals:");
        Log2.info(result.toString(2));
        return result;
    }
}
