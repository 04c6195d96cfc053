/*
 * Serializable form of an enum entries list. It keeps only the enum class, read from the array's
 * component type. On deserialization, readResolve rebuilds the list from that class's constants.
 */
package unnamed;

import java.io.Serializable;

public final class EnumEntriesSerialized implements Serializable {
    private static final long serialVersionUID = 0L;
    public static final Companion Companion = new Companion(null);
    public final Class enumClass;

    public EnumEntriesSerialized(Enum[] entries) {
        Class componentType = entries.getClass().getComponentType();
        Preconditions2.checkNotNull(componentType);
        enumClass = componentType;
    }

    /**
     * Java serialization calls this in place of returning the read object, so the deserialized
     * value is a new entries list built from the current constants, not this holder.
     */
    private final Object readResolve() {
        Object[] enumConstants = enumClass.getEnumConstants();
        return EnumEntryLists.create((Enum[]) enumConstants);
    }

    public static final class Companion {
        public Companion(ConstructorMarker marker) {
            this();
        }

        public Companion() {}
    }
}
