package unnamed;

/**
 * Player events of the trimmer; a listener overrides only what it needs.
 */
public interface VideoTrimmerListener {
    /**
     * The empty default lets a listener that ignores preparation skip the override.
     */
    default void onVideoPrepared() {
    }
}
