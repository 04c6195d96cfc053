/*
 * EventBuilder that records nothing. Every setter, start and finish returns this unchanged, so
 * calls still chain. isNoOp reports true, isStarted reports false, and build returns null. Callers
 * can keep one code path for real and disabled builders, but they must handle a null record.
 */
package unnamed;

public final class NoOpEventBuilder implements EventBuilder {
    @Override
    public final synchronized boolean isNoOp() {
        // Callers can check this to skip preparing a payload that would be thrown away.
        return true;
    }

    @Override
    public final synchronized EventRecord build() {
        // No record is ever produced, so any caller of build must accept null.
        return null;
    }

    @Override
    public final EventBuilder start() {
        return this;
    }

    @Override
    public final EventBuilder finish() {
        return this;
    }

    @Override
    public final synchronized boolean isStarted() {
        // This stays false even after start, because start does not change any state.
        return false;
    }

    @Override
    public final EventBuilder setPayload(EventPayload payload) {
        return this;
    }

    @Override
    public final EventBuilder setError(Throwable th) {
        return this;
    }

    @Override
    public final EventBuilder setContext(EventContext eventContext) {
        return this;
    }

    @Override
    public final EventBuilder setSource(EventSource source) {
        return this;
    }

    @Override
    public final EventBuilder setAppId(String appId) {
        return this;
    }

    @Override
    public final EventBuilder setCgenId(String cgenId) {
        return this;
    }

    @Override
    public final EventBuilder setAction(String action) {
        return this;
    }

    @Override
    public final EventBuilder setClearcut(boolean clearcut) {
        return this;
    }

    @Override
    public final EventBuilder setEventCode(int eventCode) {
        return this;
    }
}
