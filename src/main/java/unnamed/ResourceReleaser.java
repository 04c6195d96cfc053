/*
 * Consumer that releases the connection of each accepted ServiceHandle.
 */
package unnamed;

public final class ResourceReleaser extends BaseResultConsumer {

    @Override
    public final void accept(Object obj) {
        ((ServiceHandle) obj).connection.release();
    }
}
