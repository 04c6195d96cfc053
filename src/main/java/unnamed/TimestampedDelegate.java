/*
 * Forwards track and endTracks unchanged to the wrapped ExtractorOutput and keeps a timestamp
 * readable through the static getTimestamp.
 */
package unnamed;

public final class TimestampedDelegate implements ExtractorOutput {

    public final long timestamp;
    public final ExtractorOutput delegate;

    public TimestampedDelegate(final long timestamp, final ExtractorOutput delegate) {
        this.timestamp = timestamp;
        this.delegate = delegate;
    }

    @Override
    public final TrackOutput track(final int trackId, final int trackType) {
        return delegate.track(trackId, trackType);
    }

    @Override
    public final void endTracks() {
        delegate.endTracks();
    }

    @Override
    public final void seekMap(final Listener listener) {
        // The delegate receives a ListenerWrapper built from this output and the listener, not the
        // listener itself.
        final Listener listenerWrapper = new ListenerWrapper(this, listener, listener);
        delegate.seekMap(listenerWrapper);
    }

    public static long getTimestamp(final TimestampedDelegate output) {
        return output.timestamp;
    }

}
