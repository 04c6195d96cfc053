package unnamed;

import android.content.Context;

public final class ContextBoundWorkerFactory implements Provider {
    public final Provider2 contextSource;

    public ContextBoundWorkerFactory(Provider2 provider, Provider2 provider2) {
        this.contextSource = provider;
    }

    @Override
    public final ContextBoundWorker get() {
        // contextSource must be an ApplicationContextProvider, or the cast throws. Each get
        // returns a new worker.
        Context context = ((ApplicationContextProvider) this.contextSource).getContext();
        return new ContextBoundWorker(context, ServiceLocator.getExecutor());
    }
}
