/*
 * Pairs an input stream with its metadata so both travel together; it only holds the references
 * and neither opens nor closes the stream.
 */
package unnamed;

import java.io.InputStream;

public final class StreamHandle {
    public final InputStream stream;
    public final StreamMetadata metadata;

    public StreamHandle(InputStream stream, StreamMetadata metadata) {
        this.stream = stream;
        this.metadata = metadata;
    }

    public final InputStream getStream() {
        return stream;
    }

    public final StreamMetadata getMetadata() {
        return metadata;
    }
}
