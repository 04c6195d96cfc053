/*
 * Dispose callback that closes the holder's overlay if one exists.
 */
package unnamed;

public final class ViewDisposer implements DisposeCallback {
    public final AdViewHolder holder;

    public ViewDisposer(AdViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onDispose() {
        // getOverlay is called twice; a null overlay means there is nothing to close.
        if (this.holder.getOverlay() != null) {
            this.holder.getOverlay().close();
        }
    }
}
