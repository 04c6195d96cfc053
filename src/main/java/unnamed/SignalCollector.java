/*
 * Signal source with id 53 that gathers up to two signals on the executor and returns the pending
 * result. Whether the fallback source reports fallback mode decides which enable flag gates each
 * fetch. The primary signal is fetched with its own timeout. The secondary client is reset when
 * resetting is enabled and the app version is below a minimum. The secondary fetch needs its
 * enable flag and a version at or above that minimum. Two booleans are read from preferences
 * alongside it. An IOException is reported and gives a result that carries only the fallback
 * state.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class SignalCollector implements SignalSource {

    public final Context context;
    public final TaskExecutor executor;
    public final FallbackSource fallbackSource;
    public final VersionInfo config;

    public SignalCollector(Context context, TaskExecutor executor, FallbackSource fallbackSource, VersionInfo config) {
        this.context = context;
        this.executor = executor;
        this.fallbackSource = fallbackSource;
        this.config = config;
    }

    @Override
    public final int getId() {
        return 53;
    }

    @Override
    public final PendingResult collect() {
        // The work runs later on the executor. collect only submits it and returns right away.
        Callable<SignalResult> callable = () -> {
            try {
                Context collectorContext = this.context;
                boolean isFallback = this.fallbackSource.isFallback();
                // Both signals start as new SignalInfo objects, which go into the result unchanged
                // when their fetch is skipped.
                SignalInfo perAppSignal = new SignalInfo();
                SignalInfo genericSignal = new SignalInfo();
                // Stays true unless the secondary fetch actually runs.
                boolean flag1 = true;
                // In fallback mode with the restricted master flag off, nothing is fetched and
                // SignalResult(true) returns at once.
                if (isFallback && !((Boolean) FlagValues.current().get(AdFlags.SIGNAL_ENABLED_RESTRICTED)).booleanValue()) {
                    return new SignalResult(true);
                }

                // Each signal is fetched only when its flag for the current mode is on.
                if (!isFallback && ((Boolean) FlagValues.current().get(AdFlags.PRIMARY_SIGNAL_ENABLED)).booleanValue()) {
                    // Normal mode: the primary fetch uses the primary timeout and the scope from
                    // the core settings.
                    perAppSignal = SignalClient.getInstance(collectorContext).fetch(
                            ((Long) FlagValues.current().get(AdFlags.PRIMARY_SIGNAL_TIMEOUT)).longValue(),
                            AdServices.core().settings().getSignalScope());
                } else if (isFallback && ((Boolean) FlagValues.current().get(AdFlags.PRIMARY_SIGNAL_ENABLED_RESTRICTED)).booleanValue()) {
                    // Fallback mode has its own enable flag but reuses the same timeout and scope
                    // as normal mode.
                    perAppSignal = SignalClient.getInstance(collectorContext)
                            .fetch(((Long) FlagValues.current().get(AdFlags.PRIMARY_SIGNAL_TIMEOUT)).longValue(),
                                    AdServices.core().settings().getSignalScope());
                }

                // The reset depends only on the reset flag and the version, not on the mode or the
                // secondary enable flags. For example, versionCode 10 with a minimum of 20 resets
                // the client, and the fetch below is then skipped.
                if (((Boolean) FlagValues.current().get(AdFlags.SECONDARY_RESET_ENABLED)).booleanValue()
                        && this.config.versionCode < ((Integer) FlagValues.current().get(AdFlags.SECONDARY_MIN_VERSION)).intValue()) {
                    SecondarySignalClient.getInstance(collectorContext).reset();
                }

                // Stays true unless the secondary signal is enabled for the current mode. In that
                // case it comes from preferences, even when the version is too low for the fetch.
                boolean flag2 = true;
                if ((!isFallback && ((Boolean) FlagValues.current().get(AdFlags.SECONDARY_SIGNAL_ENABLED)).booleanValue())
                        || (isFallback && ((Boolean) FlagValues.current().get(AdFlags.SECONDARY_SIGNAL_ENABLED_RESTRICTED)).booleanValue())) {
                    SecondarySignalClient instance = SecondarySignalClient.getInstance(collectorContext);
                    SignalPrefs prefs = SignalPrefs.getInstance(collectorContext);
                    // Below the minimum version, genericSignal stays empty and flag1 stays true.
                    if (this.config.versionCode >= ((Integer) FlagValues.current().get(AdFlags.SECONDARY_MIN_VERSION)).intValue()) {
                        genericSignal = instance
                                .fetch(((Long) FlagValues.current().get(AdFlags.SECONDARY_SIGNAL_TIMEOUT)).longValue(),
                                        AdServices.core().settings().getSignalScope());
                        flag1 = prefs.getFirstFlag();
                    }
                    flag2 = prefs.getSecondFlag();
                }
                return new SignalResult(perAppSignal, genericSignal, flag1, flag2, isFallback);
            } catch (IOException e) {
                AdServices.core().reportException(e, "PerAppIdSignal");
                // fallbackSource is asked again because isFallback was declared inside the try
                // block and is not in scope here.
                return new SignalResult(this.fallbackSource.isFallback());
            }
        };
        return this.executor.submit(callable);
    }

}
