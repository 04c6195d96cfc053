// Stand-in for the User Messaging Platform (com.google.android.ump:user-messaging-platform, not
// served by any registry here). This file: UserMessagingPlatform, with the consent state kept in the app's preferences
// (file "ump_stand_in"). The device counts as outside the regions that need consent, so the
// update finds consent not required and ads may be requested; setTestConsentRegion(true) (a hook
// of this stand-in for tests) makes it a region that needs consent: then the consent form and the
// privacy options form are shown as a plain dialog whose button gives consent / closes it.
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    private static final String PREFS = "ump_stand_in";
    private static final String KEY_STATUS = "consent_status";
    private static final String KEY_REGION = "consent_region";
    private static final String UNKNOWN = "UNKNOWN";
    private static final String NOT_REQUIRED = "NOT_REQUIRED";
    private static final String REQUIRED = "REQUIRED";
    private static final String OBTAINED = "OBTAINED";

    private UserMessagingPlatform() {
    }

    /** Test hook of this stand-in: true puts the device in a region where consent is required. */
    public static void setTestConsentRegion(Context context, boolean consentRequired) {
        prefs(context).edit().putBoolean(KEY_REGION, consentRequired).commit();
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new Info(context.getApplicationContext());
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        SharedPreferences prefs = prefs(activity);
        if (REQUIRED.equals(prefs.getString(KEY_STATUS, UNKNOWN))) {
            showForm(activity, "Consent", "Give consent", () -> {
                prefs.edit().putString(KEY_STATUS, OBTAINED).commit();
                listener.onConsentFormDismissed(null);
            });
        } else {
            new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
        }
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        if (!prefs(activity).getBoolean(KEY_REGION, false)) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(
                    new FormError(3, "Privacy options form is not required.")));
            return;
        }
        showForm(activity, "Privacy options", "Close", () -> listener.onConsentFormDismissed(null));
    }

    private static void showForm(Activity activity, String title, String button, Runnable onDismissed) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage("Stand-in of the User Messaging Platform form.")
                .setCancelable(false)
                .setPositiveButton(button, (dialog, which) -> onDismissed.run())
                .show();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static final class Info implements ConsentInformation {
        private final Context context;

        Info(Context context) {
            this.context = context;
        }

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                             OnConsentInfoUpdateSuccessListener onSuccess,
                                             OnConsentInfoUpdateFailureListener onFailure) {
            // Makes no network request and ignores the activity and parameters, unlike the SDK,
            // which fetches the consent status from its servers.
            SharedPreferences prefs = prefs(context);
            boolean region = prefs.getBoolean(KEY_REGION, false);
            String status = prefs.getString(KEY_STATUS, UNKNOWN);
            if (!region) {
                status = NOT_REQUIRED;
            } else if (!OBTAINED.equals(status)) {
                status = REQUIRED;
            }
            prefs.edit().putString(KEY_STATUS, status).commit();
            new Handler(Looper.getMainLooper()).post(onSuccess::onConsentInfoUpdateSuccess);
        }

        @Override
        public boolean canRequestAds() {
            String status = prefs(context).getString(KEY_STATUS, UNKNOWN);
            return NOT_REQUIRED.equals(status) || OBTAINED.equals(status);
        }

        @Override
        public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
            String status = prefs(context).getString(KEY_STATUS, UNKNOWN);
            if (UNKNOWN.equals(status)) {
                return PrivacyOptionsRequirementStatus.UNKNOWN;
            }
            // Only the test region decides this here; the SDK takes it from the fetched consent
            // information.
            return prefs(context).getBoolean(KEY_REGION, false)
                    ? PrivacyOptionsRequirementStatus.REQUIRED : PrivacyOptionsRequirementStatus.NOT_REQUIRED;
        }
    }
}
