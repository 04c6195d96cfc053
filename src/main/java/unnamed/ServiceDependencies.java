/*
 * Bundles the task executor, scheduler and callbacks handed to a service. Static accessors read
 * each one from a given instance, which must not be null.
 */
package unnamed;

public final class ServiceDependencies {
    public final TaskCallbacks callbacks;
    public final TaskExecutor executor;
    public final TaskScheduler scheduler;

    /**
     * Parameters come in executor, scheduler, callbacks order, which differs from the field order.
     */
    public ServiceDependencies(TaskExecutor taskExecutor, TaskScheduler taskScheduler, TaskCallbacks taskCallbacks) {
        this.executor = taskExecutor;
        this.scheduler = taskScheduler;
        this.callbacks = taskCallbacks;
    }

    public static TaskCallbacks getCallbacks(ServiceDependencies dependencies) {
        return dependencies.callbacks;
    }

    public static TaskExecutor getExecutor(ServiceDependencies dependencies) {
        return dependencies.executor;
    }

    public static TaskScheduler getScheduler(ServiceDependencies dependencies) {
        return dependencies.scheduler;
    }
}
