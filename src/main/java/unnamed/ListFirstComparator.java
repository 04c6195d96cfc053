package unnamed;

import java.util.Comparator;
import java.util.List;

/**
 * Orders lists by their first elements only. An empty list throws IndexOutOfBoundsException.
 */
public final class ListFirstComparator implements Comparator {
    public final int compare(Object obj, Object obj2) {
        return ((SortableEntry) ((List) obj).get(0)).compareWith((SortableEntry) ((List) obj2).get(0));
    }
}
