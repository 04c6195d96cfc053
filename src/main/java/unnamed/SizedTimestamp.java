/*
 * Holds a timestamp with a count; the leading int constructor argument is not kept.
 */
package unnamed;

public final class SizedTimestamp {
    public final long timestamp;
    public final int count;

    public SizedTimestamp(int ignored, long timestamp, int count) {
        this.timestamp = timestamp;
        this.count = count;
    }
}
