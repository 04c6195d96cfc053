/*
 * Builds a new BackgroundTask on each get call. It takes a scheduler, a clock and an async config
 * from the injected providers and pairs them with the shared background executor.
 */
package unnamed;

public final class BackgroundTaskFactory implements ValueSupplier {

    public final ObjectProvider schedulerProvider;
    public final ObjectProvider clockProvider;
    public final ObjectProvider asyncConfigProvider;

    // The third provider is not used.
    public BackgroundTaskFactory(ObjectProvider schedulerProvider, ObjectProvider clockProvider,
            ObjectProvider unusedProvider, ObjectProvider asyncConfigProvider) {
        this.schedulerProvider = schedulerProvider;
        this.clockProvider = clockProvider;
        this.asyncConfigProvider = asyncConfigProvider;
    }

    @Override
    public final Object get() {
        // Only the scheduler provider is cast to its concrete ScheduledServiceProvider type, so it
        // must be that type. The other two go through the generic get and are cast on the result.
        ScheduledService schedulerService = ((ScheduledServiceProvider) this.schedulerProvider).get();
        TimeSource clock = (TimeSource) this.clockProvider.get();
        TaskExecutor executor = BackgroundExecutors.background();
        AsyncConfig asyncConfig = (AsyncConfig) this.asyncConfigProvider.get();
        return new BackgroundTask(schedulerService, 2147483647L, clock, executor, asyncConfig);
    }

}
