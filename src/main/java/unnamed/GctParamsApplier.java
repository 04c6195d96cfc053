/*
 * Writes the stored gct value into a SignalBundles target, either its extras bundle or its request
 * bundle. Only the request path also adds "de" set to "1" when debug is enabled. The target must
 * be a SignalBundles or the cast throws.
 */
package unnamed;

import android.os.BaseBundle;

public final class GctParamsApplier implements BundleSignal {

    public final String gctValue;
    public final boolean debugEnabled;

    public GctParamsApplier(String gctValue, boolean debugEnabled) {
        this.gctValue = gctValue;
        this.debugEnabled = debugEnabled;
    }

    @Override
    public final void addToExtras(Object target) {
        ((SignalBundles) target).extrasBundle.putString("gct", this.gctValue);
    }

    @Override
    public final void addToRequest(Object target) {
        BaseBundle bundle = ((SignalBundles) target).requestBundle;
        // The gct key is always written. "de" is added only when debug is on and is never cleared
        // here.
        bundle.putString("gct", this.gctValue);
        if (this.debugEnabled) {
            bundle.putString("de", "1");
        }
    }

}
