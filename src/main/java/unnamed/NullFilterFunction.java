/*
 * Returns a new ArrayList holding the input list's non-null elements in their original order, and
 * leaves the input list unchanged.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class NullFilterFunction implements Mapper {
    @Override
    public final Object apply(Object list) {
        List items = (List) list;
        List result = new ArrayList();
        for (NullableItem item : (List<NullableItem>) items) {
            if (item != null) {
                result.add(item);
            }
        }
        return result;
    }
}
