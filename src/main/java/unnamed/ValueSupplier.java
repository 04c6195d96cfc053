/*
 * Injection factory that wraps the source's current value in a new SignalHolder on each get.
 */
package unnamed;

public final class ValueSupplier implements InjectFactory {
    public final InjectSource source;

    public ValueSupplier(InjectSource source) {
        this.source = source;
    }

    @Override
    public final Object get() {
        return new SignalHolder((SignalSource) this.source.get());
    }
}
