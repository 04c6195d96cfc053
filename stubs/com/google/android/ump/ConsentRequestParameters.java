// Stand-in for the User Messaging Platform (com.google.android.ump:user-messaging-platform, not
// served by any registry here). This file: ConsentRequestParameters.
package com.google.android.ump;

public class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    public static final class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
