package unnamed;

import android.content.Context;

/**
 * Fluent builder; each setter returns the builder itself.
 */
public interface AdBuilder {

    /**
     * Creates the ad from the settings given so far.
     */
    BuiltAd build();

    AdBuilder setRequestOptions(AdRequestOptions requestOptions);

    AdBuilder setContext(Context context);

    AdBuilder setAdUnitId(String adUnitId);

}
