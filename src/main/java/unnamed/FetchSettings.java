/*
 * Immutable fetch settings copied from a Builder. The Builder starts with a fetch timeout of 60
 * and the fetch handler's default minimum interval, and lets only the interval be changed.
 */
package unnamed;

import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

public class FetchSettings {
    public final long fetchTimeout;
    public final long minimumFetchInterval;

    /**
     * Both values are primitives copied here, so later builder changes never affect an already
     * built instance.
     */
    public FetchSettings(FetchSettings.Builder builder) {
        fetchTimeout = builder.fetchTimeout;
        minimumFetchInterval = builder.minimumFetchInterval;
    }

    public long getFetchTimeout() {
        return fetchTimeout;
    }

    public long getMinimumFetchInterval() {
        return minimumFetchInterval;
    }

    public static class Builder {
        public long fetchTimeout = 60L;
        public long minimumFetchInterval = ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS;

        public FetchSettings build() {
            return new FetchSettings(this);
        }

        /**
         * Zero is accepted. A negative value throws before the field is touched, so a failed call
         * keeps the earlier interval.
         */
        public Builder setMinimumFetchInterval(long interval) {
            if (interval < 0) {
                throw new IllegalArgumentException("Minimum interval between fetches has to be a non-negative number. " + interval + " is an invalid argument");
            }
            minimumFetchInterval = interval;
            return this;
        }
    }
}
