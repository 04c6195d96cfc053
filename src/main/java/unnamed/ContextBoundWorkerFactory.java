/*
 * Creates a new ContextBoundWorker on each get() from the context of contextSource and the
 * executor that ServiceLocator returns.
 */
package unnamed;

import android.content.Context;

public final class ContextBoundWorkerFactory implements Provider {
    public final Provider2 contextSource;

    public ContextBoundWorkerFactory(Provider2 contextSource, Provider2 unusedProvider) {
        this.contextSource = contextSource;
    }

    @Override
    public final ContextBoundWorker get() {
        // contextSource must be an ApplicationContextProvider, or this cast throws
        // ClassCastException.
        Context context = ((ApplicationContextProvider) this.contextSource).getContext();
        return new ContextBoundWorker(context, ServiceLocator.getExecutor());
    }
}
