/*
 * ResultListener that takes each RewardedResult and discards it without any side effect.
 */
package unnamed;

public final class NoOpListener implements ResultListener {
    // Do nothing
    @Override
    public final void onEvent(RewardedResult r) {}
}
