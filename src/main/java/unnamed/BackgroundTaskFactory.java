package unnamed;

/**
 * Supplies a new BackgroundTask on each get(), built from the providers and the background
 * executor.
 */
public final class BackgroundTaskFactory implements ValueSupplier {

    public final ObjectProvider cgProvider;
    public final ObjectProvider acProvider;
    public final ObjectProvider gtProvider;

    // The third provider is not used.
    public BackgroundTaskFactory(ObjectProvider cgProvider, ObjectProvider acProvider,
            ObjectProvider unusedProvider, ObjectProvider gtProvider) {
        this.cgProvider = cgProvider;
        this.acProvider = acProvider;
        this.gtProvider = gtProvider;
    }

    @Override
    public final Object get() {
        ScheduledService schedulerService = ((ScheduledServiceProvider) this.cgProvider).get();
        TimeSource clock = (TimeSource) this.acProvider.get();
        TaskExecutor executor = BackgroundExecutors.background();
        AsyncConfig asyncConfig = (AsyncConfig) this.gtProvider.get();
        // 2147483647L is Integer.MAX_VALUE passed as a long.
        return new BackgroundTask(schedulerService, 2147483647L, clock, executor, asyncConfig);
    }

}
