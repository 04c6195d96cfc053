package com.obnonor.videolibrary.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

public final class StartRelayServiceAtBootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        // Any other action reaching this receiver is ignored.
        if (Intrinsics.areEqual("android.intent.action.BOOT_COMPLETED", intent.getAction())) {
            Intent serviceIntent = new Intent(context, KillNotificationsService.class);
            // BOOT_COMPLETED lets the app start a background service, and the service never calls
            // startForeground, so it is started as a plain service.
            context.startService(serviceIntent);
            Timber.i("KillNotificationsService started");
        }
    }
}
