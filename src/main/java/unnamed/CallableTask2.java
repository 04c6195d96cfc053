/*
 * Runs a Callable and passes its value to the completer. Exceptions are passed on as they are, and
 * other Throwables such as Errors are wrapped in a RuntimeException first.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class CallableTask2 implements Runnable {

    public final Completer completer;
    public final Callable callable;

    public CallableTask2(final Completer completer, final Callable callable) {
        this.completer = completer;
        this.callable = callable;
    }

    @Override
    public final void run() {
        try {
            completer.set(callable.call());
        } catch (Exception e) {
            completer.setException(e);
        } catch (Throwable t) {
            completer.setException(new RuntimeException(t));
        }
    }
}
