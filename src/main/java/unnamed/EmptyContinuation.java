/*
 * Singleton callback that ignores any result passed to resumeWith and reports the same empty call
 * context.
 */
package unnamed;

public final class EmptyContinuation implements ResumeCallback {
    public static final EmptyContinuation INSTANCE = new EmptyContinuation();
    public static final CallContext emptyContext = EmptyCallContext.INSTANCE;

    @Override
    public CallContext getContext() {
        return emptyContext;
    }

    @Override
    public void resumeWith(Object result) {
    }
}
