/*
 * Provider that, on each get, reads a set from its source, cast to SetProvider, and wraps it in a
 * new SetHolder.
 */
package unnamed;

import java.util.Set;

public final class SetSupplier implements Provider {

    public final Provider2 source;

    public SetSupplier(Provider2 provider) {
        this.source = provider;
    }

    @Override
    public final Object get() {
        Set set = ((SetProvider) this.source).get();
        return new SetHolder(set);
    }
}
