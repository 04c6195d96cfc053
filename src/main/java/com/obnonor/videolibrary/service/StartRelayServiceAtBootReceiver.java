package com.obnonor.videolibrary.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import unnamed.DG;
import unnamed.vg0;

public final class StartRelayServiceAtBootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        DG.g(context, "context");
        DG.g(intent, "intent");
        // Any other action reaching this receiver is ignored.
        if (DG.b("android.intent.action.BOOT_COMPLETED", intent.getAction())) {
            Intent serviceIntent = new Intent(context, KillNotificationsService.class);
            // From API 26 a background start with startService can throw, so
            // startForegroundService is used; the started service must then call startForeground
            // soon or the system stops it.
            if (Build.VERSION.SDK_INT >= 26) {
                context.startForegroundService(serviceIntent);
            } else {
                context.startService(serviceIntent);
            }
            vg0.a.h("KillNotificationsService started");
        }
    }
}
