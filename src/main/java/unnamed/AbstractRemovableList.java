package unnamed;

import java.util.AbstractList;
import java.util.List;

/**
 * An extension of {@link AbstractList} that also implements {@link MutableListMarker}.
 * {@link #size()} and {@link #remove(int)} delegate to abstract methods of subclasses.
 */
@SuppressWarnings({"rawtypes", "unchecked", "cast"})
public abstract class AbstractRemovableList extends AbstractList implements List, MutableListMarker {
    // size() and remove(int) are final, and subclasses supply getCount and removeAt. add and set
    // keep AbstractList's default of throwing UnsupportedOperationException.
    @Override
    public final int size() {
        return getCount();
    }

    @Override
    public final Object remove(int index) {
        return removeAt(index);
    }

    public abstract int getCount();

    public abstract Object removeAt(int index);
}
