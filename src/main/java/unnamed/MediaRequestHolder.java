/*
 * Holds a track format together with its stream info; both are set once, in the constructor.
 */
package unnamed;

public final class MediaRequestHolder {
    public final TrackFormat request;

    public final StreamInfo stream;

    public MediaRequestHolder(TrackFormat format, StreamInfo stream, ConstructorTag tag) {
        this.request = format;
        this.stream = stream;
    }
}
