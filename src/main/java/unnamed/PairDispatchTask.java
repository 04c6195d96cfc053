/*
 * When run, looks up the owner's registry and dispatches the pair with the stored callback. The
 * pair's first item must be an Integer and its second a PeriodPosition, or the casts throw.
 */
package unnamed;

import android.util.Pair;

public final class PairDispatchTask implements Runnable {
    public final TaskOwner owner;
    public final Pair pair;
    public final TaskCallback callback;

    public PairDispatchTask(TaskOwner owner, Pair pair, TaskCallback callback) {
        this.owner = owner;
        this.pair = pair;
        this.callback = callback;
    }

    @Override
    public final void run() {
        TaskRegistry.lookup(owner.registry).dispatch((Integer) pair.first, (PeriodPosition) pair.second, callback);
    }
}
