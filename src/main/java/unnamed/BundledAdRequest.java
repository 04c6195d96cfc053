/*
 * Concrete ad request that adds nothing itself. Every constructor argument goes straight to
 * BaseAdRequest in the same order.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

public class BundledAdRequest extends BaseAdRequest {
    public BundledAdRequest(Context context, String requestString, Bundle mediationExtras, Bundle serverParameters,
                     boolean isTesting, Location location, int tagForChildDirectedTreatment, int tagForUnderAgeOfConsent,
                     String maxAdURL, String requestAgent) {
        // The argument order must match BaseAdRequest's constructor. The two int tags and the two
        // trailing strings sit next to each other, so swapping one pair would still compile.
        super(context, requestString, mediationExtras, serverParameters, isTesting, location,
                tagForChildDirectedTreatment, tagForUnderAgeOfConsent, maxAdURL, requestAgent);
    }
}
