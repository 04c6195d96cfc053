/*
 * Turns a raw InputStream into the holder's body. It reads the stream's bytes with
 * Streams.readBytes, decodes them as UTF-8, stores the text on target, and returns that same
 * holder as a pending result.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class InputStreamDecoder implements StreamConverter {
    public final ResponseHolder target;

    public InputStreamDecoder(ResponseHolder target) {
        this.target = target;
    }

    @Override // StreamConverter
    public final PendingResult convert(Object input) throws IOException {
        this.target.body = new String(Streams.readBytes((InputStream) input), StandardCharsets.UTF_8);
        return PendingResults.of(this.target);
    }
}
