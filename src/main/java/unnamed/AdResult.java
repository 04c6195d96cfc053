package unnamed;

/**
 * Outcome of an ad gate (AdLoader.load): the ad was shown and, for a rewarded ad, the reward was
 * earned. The subclasses tell why no ad was shown; every outcome lets the caller go on.
 */
public class AdResult {
}
