/*
 * Each get() call builds a new ExecutingTaskSource from a TaskSource and an Executor, both fetched
 * from their providers at call time and cast to those types.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorBoundFactory implements ValueSupplier {
  public final ObjectProvider taskSourceProvider;
  public final ObjectProvider executorProvider;

  public ExecutorBoundFactory(ObjectProvider taskSourceProvider, ObjectProvider executorProvider) {
    this.taskSourceProvider = taskSourceProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public final Object get() {
    TaskSource taskSource = (TaskSource) taskSourceProvider.provide();
    Executor executor = (Executor) executorProvider.provide();
    return new ExecutingTaskSource(taskSource, executor);
  }
}
