/*
 * Pairs a name with a byte array; the int constructor argument is not kept.
 */
package unnamed;

public final class NamedBytes {
    public final String name;
    public final byte[] data;

    public NamedBytes(String name, int ignored, byte[] data) {
        this.name = name;
        this.data = data;
    }
}
