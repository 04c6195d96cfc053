/*
 * Carries consent values and writes them into the extras bundle of a SignalBundle target, leaving
 * params untouched.
 */
package unnamed;

import android.os.Bundle;

public final class ConsentPayload implements BundleSignal {
    public final String consentString;
    public final String fcConsent;
    public final Bundle iabConsentInfo;

    public ConsentPayload(String consentString, String fcConsent, Bundle iabConsentInfo, ConsentSignalSource source) {
        this.consentString = consentString;
        this.fcConsent = fcConsent;
        this.iabConsentInfo = iabConsentInfo;
    }

    @Override
    public final void applyToParams(Object target) {
    }

    @Override
    public final void applyToExtras(Object target) {
        // The target must be a SignalBundle; any other type throws ClassCastException.
        Bundle bundle = ((SignalBundle) target).extras;
        bundle.putString("consent_string", this.consentString);
        bundle.putString("fc_consent", this.fcConsent);
        Bundle consentInfo = this.iabConsentInfo;
        // Both strings are always written, even when null, but the nested bundle is added only
        // when present.
        if (consentInfo != null) {
            bundle.putBundle("iab_consent_info", consentInfo);
        }
    }
}
