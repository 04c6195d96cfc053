/*
 * Returns a new ContextClient on each get(), built from the context ContextSource reads from the
 * held source and a null second argument.
 */
package unnamed;

public final class ContextClientProvider implements ValueProvider {
    public final ContextSource contextSource;

    @Override
    public final Object get() {
        return new ContextClient(ContextSource.getContext(this.contextSource), null);
    }

    public ContextClientProvider(ContextSource contextSource) {
        this.contextSource = contextSource;
    }
}
