/*
 * Abstract Comparable base with a static Companion instance; the companion holds no state.
 */
package unnamed;

public abstract class SortableItem implements Comparable {

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(ConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Companion() {
        }
    }
}
