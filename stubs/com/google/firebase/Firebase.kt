// Stand-in for Firebase (com.google.firebase:firebase-common-ktx, not served by any registry here).
// This file: the Kotlin receiver object that the remote config accessors hang on.
package com.google.firebase

/** Receiver of the Kotlin accessors such as Firebase.remoteConfig. */
object Firebase
