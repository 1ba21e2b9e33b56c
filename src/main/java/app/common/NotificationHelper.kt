/*
 * Builds a notification whose tap opens the given intent and uses it to promote the service to the
 * foreground. On Android O and later it first creates a high-importance channel with lights, badge
 * and public lock-screen visibility, named after the package, because notifications there need a
 * channel. Older versions build without a channel. It ends with startForeground, so a service
 * started as a foreground service should call it promptly.
 */
@file:JvmName("NotificationHelper")

package app.common

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import cn.i4.remote.R

fun showForegroundNotification(
    service: Service,
    channelId: String,
    notificationId: Int,
    title: String,
    text: String,
    intent: Intent
) {
    // Uses a fixed request code with FLAG_UPDATE_CURRENT, so each call reuses one PendingIntent
    // and refreshes its extras from the newest intent. FLAG_IMMUTABLE keeps the intent from being
    // changed by the notification system.
    val pendingIntent =
        PendingIntent.getActivity(
            service,
            0xc,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

    val notification = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val channel = NotificationChannel(
            channelId,
            service.packageName,
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            enableLights(true)
            lightColor = Color.RED
            setShowBadge(true)
            lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        }
        (service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .createNotificationChannel(channel)

        Notification.Builder(service, channelId)
            .setContentText(text)
            .setContentTitle(title)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentIntent(pendingIntent)
            .build()
    } else {
        Notification.Builder(service)
            .setContentText(text)
            .setContentTitle(title)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentIntent(pendingIntent)
            .build()
    }

    service.startForeground(notificationId, notification)
}
