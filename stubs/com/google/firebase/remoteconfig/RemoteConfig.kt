// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config-ktx, not served by any
// registry here). This file: the Kotlin accessors Firebase.remoteConfig and remoteConfigSettings {}
// (from Java: FirebaseRemoteConfigKt.getRemoteConfig(Firebase.INSTANCE), ...).
@file:JvmName("FirebaseRemoteConfigKt")

package com.google.firebase.remoteconfig

import com.google.firebase.Firebase

val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.getInstance()

fun remoteConfigSettings(init: FirebaseRemoteConfigSettings.Builder.() -> Unit): FirebaseRemoteConfigSettings {
    val builder = FirebaseRemoteConfigSettings.Builder()
    builder.init()
    return builder.build()
}
