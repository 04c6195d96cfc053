/*
 * Wraps a worker call as a Callable: each call() passes the stored item to target.process and then
 * returns null, so callers get no result value.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class CallableTask implements Callable {
    public final Worker target;
    public final WorkItem argument;

    public CallableTask(Worker target, WorkItem argument) {
        this.target = target;
        this.argument = argument;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        target.process(argument);
        return null;
    }
}
