/*
 * Bound and started service that reacts when the app's task is removed: it cancels FFmpegKit work,
 * clears the notification with the shared id, then stops itself, each step in its own try so one
 * failure doesn't skip the rest.
 */
package com.obnonor.videolibrary.service

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.arthenica.ffmpegkit.FFmpegKit
import timber.log.Timber

class KillNotificationsService : Service() {
    companion object {
        /**
         * The notification cancelled on task removal must have been posted with this same id, or
         * it stays visible.
         */
        var notificationId = 1400678
    }

    private val binder = LocalBinder()

    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    inner class LocalBinder : Binder()

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        /**
         * START_STICKY asks the system to recreate the service after it is killed.
         */
        return START_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent) {
        try {
            FFmpegKit.cancel()
        } catch (e: Exception) {
            Timber.e(e)
        }
        try {
            val notificationManager =
                    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(notificationId)
        } catch (e: Exception) {
            Timber.e(e)
        }
        try {
            stopSelf()
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}
