/*
 * Value pair of two SeekPositions whose equality, hash and text form all depend on both positions.
 */
package unnamed;

public final class ObjectPair {
    public final SeekPosition first;
    public final SeekPosition second;

    public ObjectPair(SeekPosition first, SeekPosition second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other != null && ObjectPair.class == other.getClass()) {
            ObjectPair that = (ObjectPair) other;
            // Both fields must be non-null: a null first or second makes equals, hashCode and
            // toString throw.
            return this.first.equals(that.first) && this.second.equals(that.second);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return (this.first.hashCode() * 31) + this.second.hashCode();
    }

    @Override
    public final String toString() {
        SeekPosition first = this.first;
        SeekPosition second = this.second;
        // Prints one position when both are equal, "[a]", and otherwise "[a, b]".
        return "[" + first.toString() + (first.equals(second) ? "" : ", ".concat(this.second.toString())) + "]";
    }
}
