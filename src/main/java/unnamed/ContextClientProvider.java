package unnamed;

/**
 * Every get builds a new ContextClient; nothing is cached.
 */
public final class ContextClientProvider implements ValueProvider {
    public final ContextSource contextSource;

    @Override
    public final Object get() {
        ContextSource contextSource = this.contextSource;
        return new ContextClient(ContextSource.getContext(contextSource), null);
    }

    public ContextClientProvider(ContextSource contextSource) {
        this.contextSource = contextSource;
    }
}
