/*
 * Exercises the boot receiver through a real broadcast and through a direct call, and drives
 * KillNotificationsService through Robolectric's service controller. Each test reads its outcome
 * from Robolectric shadows: the queue of started services, the posted notifications and whether
 * the service stopped itself.
 */
package com.obnonor.videolibrary.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The boot receiver starts KillNotificationsService, which clears the task notification and stops
 * when the app's task is removed.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    @Test
    public void bootCompletedStartsTheService() {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage makes the broadcast explicit to this app, so it reaches the receiver declared
        // in the manifest.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        // Delivery happens on the main looper; without idling, no service would have been started
        // yet.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // Takes the oldest queued start intent, or null if none was queued.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(KillNotificationsService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void otherActionsStartNothing() {
        Application app = RuntimeEnvironment.getApplication();
        // Calls onReceive directly with an action other than boot completed, so no broadcast
        // delivery is involved.
        new StartRelayServiceAtBootReceiver().onReceive(app, new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void taskRemovalCancelsTheNotificationAndStopsTheService() {
        // Creates the service and then sends one start command with flags 0 and start id 1.
        KillNotificationsService service = Robolectric.buildService(KillNotificationsService.class).create().startCommand(0, 1).get();
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posts a notification under the service's own id so that onTaskRemoved has something to
        // cancel.
        manager.notify(KillNotificationsService.Companion.getNotificationId(),
                new Notification.Builder(service, "VideoCompress").setContentTitle("Compressing").build());
        service.onTaskRemoved(new Intent());
        assertNull(shadowOf(manager).getNotification(KillNotificationsService.Companion.getNotificationId()));
        // isStoppedBySelf becomes true only after the service calls stopSelf.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
