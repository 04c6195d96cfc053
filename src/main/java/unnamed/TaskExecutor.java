/*
 * Wraps an Executor and turns each enqueue call into an ExecutorJob built from the tag, message
 * and arguments, which it submits to that executor.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class TaskExecutor {
    public final Executor executor;

    public TaskExecutor(Executor executor) {
        this.executor = executor;
    }

    public final Executor getExecutor() {
        return this.executor;
    }

    public final void enqueue(String tag, String msg, Argument... arguments) {
        this.executor.execute(new ExecutorJob(tag, msg, arguments));
    }
}
