/*
 * Provides a read-only Map base in which subclasses implement get, size and the three view
 * factories, while put, remove, putAll and clear throw. keySet, values and entrySet build their
 * views on first use and keep them in transient fields. Lookup helpers, equality, hashing and
 * toString are all derived from get, size and these views. The static factories return the shared
 * ArrayBackedMap.EMPTY, a MapBuilder result, or a one-entry map from ArrayBackedMap.create.
 */
package unnamed;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;

/**
 * 不可变映射的骨架实现，所有修改操作都会抛出 {@link UnsupportedOperationException}。
 */
@SuppressWarnings({"serial", "unchecked"})
public abstract class ImmutableMap implements Map, Serializable {
    public static ImmutableMap empty() {
        return ArrayBackedMap.EMPTY;
    }

    public static ImmutableMap copyOf(Map map) {
        Collection entries = map.entrySet();
        // The builder is sized to the entry count, or to 4 if entrySet returns null.
        int capacity =
                entries != null ? entries.size() : 4;
        MapBuilder builder = new MapBuilder(capacity);
        builder.putAll(entries);
        return builder.build();
    }

    /**
     * 创建只含一个条目的映射；键固定为 "dialog_not_shown_reason"，参数 k1 不被使用。
     */
    public static ImmutableMap singleton(Object k1, Object v1) {
        // The value must be non-null before the key/value pair is packed into a one-entry array
        // for ArrayBackedMap.create.
        CollectionChecks.checkEntryNotNull("dialog_not_shown_reason", v1);
        return ArrayBackedMap.create(1, new Object[]{"dialog_not_shown_reason", v1}, null);
    }

    /**
     * 缓存的 entrySet 视图。
     */
    public transient ImmutableSetBase entrySetView;

    /**
     * 缓存的 keySet 视图。
     */
    public transient ImmutableSetBase keySetView;

    /**
     * 缓存的 values 视图。
     */
    public transient ImmutableCollectionBase valuesView;

    /**
     * 创建 entrySet 视图。
     */
    public abstract ImmutableSetBase createEntrySet();

    /**
     * 创建 keySet 视图。
     */
    public abstract ImmutableSetBase createKeySet();

    /**
     * 创建 values 视图。
     */
    public abstract ImmutableCollectionBase createValues();

    @Override
    public abstract Object get(Object key);

    @Override
    public final Object getOrDefault(Object key, Object defaultValue) {
        Object result = get(key);
        // A null from get is treated as absence, so the default is returned for missing keys.
        return result != null ? result : defaultValue;
    }

    /**
     * @throws UnsupportedOperationException always
     */
    @Override
    public final Object put(Object key, Object value) {
        throw new UnsupportedOperationException();
    }

    /**
     * @throws UnsupportedOperationException always
     */
    @Override
    public final Object remove(Object key) {
        throw new UnsupportedOperationException();
    }

    /**
     * @throws UnsupportedOperationException always
     */
    @Override
    public final void putAll(Map map) {
        throw new UnsupportedOperationException();
    }

    /**
     * @throws UnsupportedOperationException always
     */
    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final ImmutableSetBase keySet() {
        ImmutableSetBase result = keySetView;
        // The view is created once and kept in the field for later calls. Because the field is
        // transient, it is null again after deserialization and is rebuilt then.
        return (result == null) ? keySetView = createKeySet() : result;
    }

    @Override
    public final ImmutableCollectionBase values() {
        ImmutableCollectionBase result = valuesView;
        return (result == null) ? (valuesView = createValues()) : result;
    }

    @Override
    public final ImmutableSetBase entrySet() {
        ImmutableSetBase result = entrySetView;
        return (result == null) ? (entrySetView = createEntrySet()) : result;
    }

    @Override
    public final boolean equals(Object object) {
        return MapsSupport.mapEquals(this, object);
    }

    @Override
    public final int hashCode() {
        // The hash is computed from the entry set view, so it depends only on the entries.
        return SetsSupport.hashCodeOf(entrySet());
    }

    @Override
    public final String toString() {
        int size = size();
        CollectionChecks.checkNonNegative(size, "size");
        // The initial capacity is size × 8, computed as a long and capped at 2^30 so a huge size
        // cannot overflow int. For example, size 3 reserves 24 characters, and output looks like
        // "{a=1, b=2}".
        StringBuilder result = new StringBuilder((int) Math.min(size * 8L, 1L << 30)).append('{');
        boolean first = true;
        for (Object item : entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            if (!first) {
                result.append(", ");
            }
            first = false;
            result.append(entry.getKey())
                    .append('=')
                    .append(entry.getValue());
        }
        return result.append('}').toString();
    }

    @Override
    public final boolean isEmpty() {
        return size() == 0;
    }

    @Override
    public final boolean containsKey(Object key) {
        // Presence is judged by get returning non-null.
        return get(key) != null;
    }

    @Override
    public final boolean containsValue(Object value) {
        // The lookup delegates to the cached values view.
        return values().contains(value);
    }
}
