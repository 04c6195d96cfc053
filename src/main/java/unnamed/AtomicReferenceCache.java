/*
 * Hands out one AtomicReference per string key and creates it on first request. The lock on this
 * instance makes concurrent callers for a key get the same reference.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public final class AtomicReferenceCache {

    public final Map references = new HashMap<>();

    public final AtomicReference getOrCreateReference(String key) {
        synchronized (this) {
            if (!this.references.containsKey(key)) {
                this.references.put(key, new AtomicReference());
            }
            return (AtomicReference) this.references.get(key);
        }
    }

}
