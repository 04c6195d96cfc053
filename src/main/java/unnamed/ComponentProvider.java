/*
 * Factory that builds a Component from eight stored providers plus services obtained from static
 * accessors.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public final class ComponentProvider implements Factory {

    public final Provider settingsProvider;
    public final Provider contextProvider;
    public final Provider networkProvider;
    public final Provider deviceProvider;
    public final Provider sessionIdProvider;
    public final Provider configProvider;
    public final Provider timeProvider;
    public final Provider executorProvider;

    public ComponentProvider(final Provider settingsProvider, final Provider contextProvider, final Provider networkProvider, final Provider deviceProvider, final Provider heartBeatControllerProvider, final Provider sessionIdProvider, final Provider configProvider, final Provider timeProvider, final Provider jobScheduler, final Provider jobScheduleReceiver, final Provider executorProvider) {
        this.settingsProvider = settingsProvider;
        this.contextProvider = contextProvider;
        this.networkProvider = networkProvider;
        this.deviceProvider = deviceProvider;
        this.sessionIdProvider = sessionIdProvider;
        this.configProvider = configProvider;
        this.timeProvider = timeProvider;
        this.executorProvider = executorProvider;
    }

    @Override
    public final Component get() {
        // Each call builds a new Component, and the argument order must match Component's
        // constructor. Settings, session id, config, time source and executor come from the
        // providers' get(). The context, network and device providers are cast to their module
        // types, and their accessors are called instead. ServiceLocator, HeartbeatModule and
        // JobSchedulerModule are reached statically.
        return new Component((Settings) settingsProvider.get(), ((ContextModule) contextProvider).context(), ((NetworkModule) networkProvider).network(), ((DeviceModule) deviceProvider).device(), ServiceLocator.get(), (String) sessionIdProvider.get(), (Config) configProvider.get(), (TimeSource) timeProvider.get(), HeartbeatModule.controller(), JobSchedulerModule.scheduler(), (ScheduledExecutorService) executorProvider.get());
    }

}
