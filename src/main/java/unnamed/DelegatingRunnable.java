/*
 * Adapts a PendingAction to Runnable; each run() just calls perform() on the stored target.
 */
package unnamed;

public final class DelegatingRunnable implements Runnable {
    public final PendingAction target;

    public DelegatingRunnable(PendingAction target) {
        this.target = target;
    }

    @Override
    public final void run() {
        target.perform();
    }
}
