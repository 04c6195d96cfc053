/*
 * Flushes the shared telemetry on each message. The target must be an AdViewHost or the cast
 * throws.
 */
package unnamed;

import java.util.Map;

public final class TelemetryFlusher implements MessageHandler {

    @Override
    public final void handle(Object obj, Map map) {
        AdViewHost view = (AdViewHost) obj;
        AdServices.telemetry().flush();
    }

}
