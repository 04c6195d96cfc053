package unnamed;

/**
 * No ad was shown because the device is offline.
 */
public class NetworkErrorResult extends AdResult {
}
