/*
 * Injection factory that builds a new FileStore on the shared background executor for an injected
 * Context.
 */
package unnamed;

public final class FileStoreSupplier implements InjectFactory {
    public final InjectSource contextSource;

    public FileStoreSupplier(InjectSource unusedSource, InjectSource contextSource) {
        this.contextSource = contextSource;
    }

    @Override
    public final FileStore get() {
        // The source must be a ContextModule; it is cast and queried directly.
        return new FileStore(SharedExecutors.background(), ((ContextModule) this.contextSource).getContext());
    }
}
