/*
 * Registers notification channels and checks whether the app may post notifications, all through
 * static companion functions callable from Java. The three channel builders share one pattern: on
 * API 26 and above they build a channel under the caller's id with a fixed name and description,
 * set importance and vibration, then hand it to the system NotificationManager. Below API 26 they
 * do nothing.
 */
package app.util3

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.content.ContextCompat

class NotificationHelper {

    companion object {
        const val DEFAULT_CHANNEL = "default"
        const val CODE_PRIMARY = 1
        const val CODE_SECONDARY = 2

        @JvmStatic
        fun hasNotificationPermission(context: Context): Boolean {
            // Below API 33 posting needs no runtime grant, so the check returns true without
            // asking the system.
            return if (Build.VERSION.SDK_INT >= 33) {
                ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED
            } else true
        }

        @JvmStatic
        fun createQuietChannel(context: Context, channel: String): Unit {
            // NotificationChannel exists only from API 26, so older devices skip channel setup
            // entirely.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // IMPORTANCE_LOW shows notifications without sound, and with vibration disabled
                // the channel stays silent.
                val notificationChannel = NotificationChannel(channel, "notes", NotificationManager.IMPORTANCE_LOW)
                notificationChannel.description = "notify"
                notificationChannel.enableVibration(false)
                val notificationManager = context.getSystemService(NotificationManager::class.java)
                // Re-registering an existing id keeps the user's chosen settings, so repeat calls
                // are harmless; a null manager is skipped.
                notificationManager?.createNotificationChannel(notificationChannel)
            }
        }

        @JvmStatic
        fun createAlertChannel(context: Context, channel: String): Unit {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationChannel = NotificationChannel(channel, "notes", NotificationManager.IMPORTANCE_HIGH)
                notificationChannel.description = "notify"
                notificationChannel.enableVibration(true)
                val notificationManager = context.getSystemService(NotificationManager::class.java)
                notificationManager?.createNotificationChannel(notificationChannel)
            }
        }

        @JvmStatic
        fun createRouteDailyChannel(context: Context, channel: String) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationChannel = NotificationChannel(channel, "route_daily", NotificationManager.IMPORTANCE_HIGH)
                notificationChannel.description = "notify"
                notificationChannel.enableVibration(true)
                val notificationManager = context.getSystemService(NotificationManager::class.java)
                notificationManager?.createNotificationChannel(notificationChannel)
            }
        }

    }

}
