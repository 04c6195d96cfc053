/*
 * Holds a frame's type code and timestamp; types 0 and 1 count as sync types and every other value
 * does not.
 */
package unnamed;

public final class FrameInfo {
    public final int type;
    public final long timestamp;


    public FrameInfo(int type, long timestamp, FrameInfoAccess access) {
        this.type = type;
        this.timestamp = timestamp;
    }

    public static int getType(FrameInfo info) {
        return info.type;
    }

    public static long getTimestamp(FrameInfo info) {
        return info.timestamp;
    }

    public final boolean isSyncType() {
        return type == 0 || type == 1;
    }
}
