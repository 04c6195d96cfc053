package unnamed;

/**
 * No ad was shown: ads are off, it was not this action's turn, or no ad was loaded.
 */
public class NoAdResult extends AdResult {
}
