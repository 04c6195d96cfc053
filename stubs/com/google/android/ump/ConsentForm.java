// Stand-in for the User Messaging Platform (com.google.android.ump:user-messaging-platform, not
// served by any registry here). This file: ConsentForm and its dismiss listener.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
