// Stand-in for Firebase (com.google.firebase:firebase-common, not served by any registry here).
// This file: FirebaseApp, which only keeps the application context for the other stand-ins.
package com.google.firebase;

import android.content.Context;

/** The default Firebase app; holds the application context, connects to nothing. */
public class FirebaseApp {
    private static FirebaseApp defaultApp;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        // Unlike Firebase, which keeps the first default app, this stub replaces it whenever the
        // application context differs.
        if (defaultApp == null || defaultApp.applicationContext != context.getApplicationContext()) {
            defaultApp = new FirebaseApp(context.getApplicationContext());
        }
        return defaultApp;
    }

    /** Throws, as the real one does, when initializeApp has not run. */
    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
        }
        return defaultApp;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
