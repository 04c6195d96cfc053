/*
 * Shared map with weakly held keys; an entry goes once its key is no longer strongly reachable.
 */
package unnamed;

import java.util.WeakHashMap;

public abstract class WeakCache {

    public static final WeakHashMap CACHE = new WeakHashMap<>();

}
