/*
 * Holds an enabled flag and a progress live-data buffer created with a null initial value.
 */
package unnamed;

public final class BufferHolder extends BaseHolder {

    public boolean enabled;
    public ProgressLiveData buffer = new ProgressLiveData(null);

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final ProgressLiveData getBuffer() {
        return this.buffer;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
