/*
 * Orders lists by their first elements alone, compared as SortableEntry; an empty list makes
 * get(0) throw IndexOutOfBoundsException.
 */
package unnamed;

import java.util.Comparator;
import java.util.List;

public final class ListFirstComparator implements Comparator {
    public final int compare(Object first, Object second) {
        return ((SortableEntry) ((List) first).get(0)).compareWith((SortableEntry) ((List) second).get(0));
    }
}
