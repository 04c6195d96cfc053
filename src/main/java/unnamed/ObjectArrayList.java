/*
 * Array-backed random-access list of objects. Slots 0 to size-1 of elements hold the items and any
 * spare capacity lies past size. Each mutating method first checks mutability, grows the array by
 * about half when it is full, and bumps modCount.
 */
package unnamed;

import java.util.Arrays;
import java.util.RandomAccess;

public final class ObjectArrayList extends MutableListBase implements RandomAccess {

    /**
     * Shared empty instance, made immutable once when the class loads, so empty() hands every
     * caller the same object.
     */
    public static final ObjectArrayList EMPTY = new ObjectArrayList(new Object[0], 0);

    static {
        EMPTY.makeImmutable();
    }

    public ObjectArrayList(Object[] elements, int size) {
        this.elements = elements;
        this.size = size;
    }

    public static Object[] newArray(int length) {
        return new Object[length];
    }

    public Object[] elements;

    /** The size of the list */
    public int size;

    public static ObjectArrayList empty() {
        return EMPTY;
    }

    @Override
    public boolean add(Object e) {
        ensureMutable();

        // Growing to size*3/2+1 turns capacity 0 into 1, 1 into 2, 2 into 4 and 4 into 7.
        if (size == elements.length) {
            elements = Arrays.copyOf(elements, (size * 3) / 2 + 1);
        }
        elements[size++] = e;
        modCount++;
        return true;
    }

    @Override
    public Object get(int index) {
        checkIndex(index);
        return elements[index];
    }

    /**
     * The check is against size, not the array length, so spare slots past the last element cannot
     * be read, set or removed.
     */
    public final void checkIndex(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
        }
    }

    public final String outOfBoundsMessage(int index) {
        return "Index:" + index + ", Size:" + size;
    }

    @Override
    public ObjectArrayList mutableCopyWithCapacity(int capacity) {
        // A copy never drops elements because capacity must be at least size. The copy keeps the
        // same size in its own new array.
        if (capacity < size) {
            throw new IllegalArgumentException();
        }
        Object[] newArray = Arrays.copyOf(elements, capacity);
        return new ObjectArrayList(newArray, size);
    }

    @Override
    public Object remove(int index) {
        ensureMutable();
        checkIndex(index);
        Object value = elements[index];
        // Removing the last element needs no shift; otherwise the tail moves left one slot over
        // the removed one.
        if (index < size - 1) {
            System.arraycopy(elements, index + 1, elements, index, size - index - 1);
        }
        size--;
        modCount++;
        return value;
    }

    @Override
    public Object set(int index, Object element) {
        ensureMutable();
        checkIndex(index);
        Object previousValue = elements[index];
        elements[index] = element;
        modCount++;
        return previousValue;
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public void add(int index, Object element) {
        ensureMutable();

        // An index equal to size is allowed and appends.
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
        }

        // Example: with size 4 in a 4-slot array, add(1, x) allocates 7 slots, copies slot 0,
        // copies slots 1-3 to 2-4, then puts x at 1.
        if (size < elements.length) {
            // Shift everything over to make room
            System.arraycopy(elements, index, elements, index + 1, size - index);
        } else {
            // Resize to 1.5x the size
            Object[] newArray = newArray(((size * 3) / 2) + 1);

            // Copy the first part directly
            System.arraycopy(elements, 0, newArray, 0, index);

            // Copy the rest shifted over by one to make room
            System.arraycopy(elements, index, newArray, index + 1, size - index);
            elements = newArray;
        }

        elements[index] = element;
        size++;
        modCount++;
    }
}
