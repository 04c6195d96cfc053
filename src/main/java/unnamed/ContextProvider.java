/*
 * Creates a new ContextBoundTask on each get. It pairs the shared background executor with the
 * context taken from the second provider. The first constructor argument is not kept.
 */
package unnamed;

import android.content.Context;

public final class ContextProvider implements ValueSupplier {

    public final ObjectProvider contextSupplier;

    public ContextProvider(ObjectProvider ignored, ObjectProvider contextSupplier) {
        this.contextSupplier = contextSupplier;
    }

    @Override
    public final ContextBoundTask get() {
        TaskExecutor executor = BackgroundExecutors.background();
        // The stored provider is cast to ContextSupplier, so it must be that type or this cast
        // throws.
        Context context = ((ContextSupplier) this.contextSupplier).getContext();
        return new ContextBoundTask(executor, context);
    }

}
