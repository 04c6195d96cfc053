/*
 * Immutable record of a track event: its type, group, format, reason and data, plus start and end
 * times in microseconds.
 */
package unnamed;

public final class TrackEvent {
    public final int type;
    public final TrackFormat format;
    public final int group;
    public final long endTimeUs;
    public final long startTimeUs;
    public final Object data;
    public final int reason;

    public TrackEvent(int type) {
        // The one-argument form uses group -1, reason 0, null format and data, and the same large
        // negative value for both the start and end times.
        this(type, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L);
    }

    public TrackEvent(int type,
            int group,
            TrackFormat format,
            int reason,
            Object data,
            long startTimeUs,
            long endTimeUs) {
        // The constructor parameter order (group, format, reason, data) differs from the field
        // declaration order. Callers must follow the parameter list.
        this.type = type;
        this.group = group;
        this.format = format;
        this.reason = reason;
        this.data = data;
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
    }
}
