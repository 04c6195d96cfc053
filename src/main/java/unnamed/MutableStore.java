/*
 * Contract for a keyed store whose put reports a boolean and which exposes its contents as a Map.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;

public interface MutableStore {

    boolean put(Object key, Object value);

    void clear();

    Collection values();

    Map asMap();

    int size();

}
