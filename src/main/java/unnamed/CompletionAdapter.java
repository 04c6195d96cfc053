/*
 * Adapts a completion callback to Listener2: completion passes a null result to the listener, and
 * failure is ignored.
 */
package unnamed;

public final class CompletionAdapter implements CompletionListener {
    public final Listener2 listener;

    public CompletionAdapter(Listener2 listener) {
        this.listener = listener;
    }

    @Override
    public final void onFailure() {
    }

    @Override
    public final void onComplete() {
        listener.onResult(null);
    }
}
