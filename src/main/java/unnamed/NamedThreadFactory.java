/*
 * Thread factory that builds threads with the platform default factory and names them "gads-1",
 * "gads-2" and so on.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    /**
     * Starts at 1, and because getAndIncrement is atomic, concurrent calls still get distinct
     * numbers.
     */
    public final AtomicInteger threadCount = new AtomicInteger(1);

    @Override
    public final Thread newThread(Runnable r) {
        Thread thread = this.defaultFactory.newThread(r);
        thread.setName("gads-" + this.threadCount.getAndIncrement());
        return thread;
    }
}
