/*
 * List helpers: one builds an ArrayList presized after a non-negative check, the other wraps a
 * list with a mapper in one of two classes, chosen by whether the source implements RandomAccess.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.RandomAccess;

public abstract class CollectionUtils {

    public static ArrayList newArrayListWithCapacity(int initialArraySize) {
        CollectChecks.checkNonnegative(initialArraySize, "initialArraySize");
        return new ArrayList(initialArraySize);
    }

    public static List transformList(List fromList, Mapper function) {
        return fromList instanceof RandomAccess ? new RandomAccessTransformList(fromList, function) : new SequentialTransformList(fromList, function);
    }
}
