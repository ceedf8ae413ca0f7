/*
 * Shows app notifications through one high-importance channel whose id is the package name plus
 * "-notifications". showNotification ensures the channel exists, fills a custom RemoteViews layout
 * with the title and message, and posts it under a caller tag. Recreating the channel on each call
 * is allowed, since Android keeps an existing channel with that id.
 */
@file:JvmName("NotificationUtilKt")

package com.seltalor.r1smobile.utilities

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.seltalor.r1smobile.R

@SuppressLint("RemoteViewLayout")
fun createNotificationChannel(context: Context) {
    val channelId = context.packageName + "-notifications"
    val name = "--"
    val importance = NotificationManager.IMPORTANCE_HIGH
    val mChannel = NotificationChannel(channelId, name, importance)

    val notificationManager = context.getSystemService(
        NotificationManager::class.java
    )
    notificationManager?.createNotificationChannel(mChannel)
}

@SuppressLint("UnspecifiedImmutableFlag", "RemoteViewLayout")
fun showNotification(context: Context, title: String, msg: String, intent: PendingIntent?, layout: Int = R.layout.notification_small_layout, notificationId: String = "") {
    createNotificationChannel(context)
    // The layout passed in must contain views with ids bt_right and notification_body, which
    // receive the title and the message.
    val remoteViews = RemoteViews(context.packageName, layout).apply {
        setTextViewText(R.id.bt_right, title)
        setTextViewText(R.id.notification_body, msg)
    }

    // Must match the channel id built in createNotificationChannel, or the notification targets a
    // channel that was never created.
    val notificationBuilder = NotificationCompat.Builder(context, context.packageName + "-notifications")
    notificationBuilder.setSmallIcon(R.drawable.icom_logo)
    notificationBuilder.setContentTitle(title)
    notificationBuilder.setContentText(msg)
    notificationBuilder.setContent(remoteViews)
    notificationBuilder.setCustomContentView(remoteViews)
    notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT)
    notificationBuilder.setAutoCancel(true)
    notificationBuilder.setContentIntent(intent)
    val stackBuilder = NotificationManagerCompat.from(context)
    // The numeric id is always 2, so a later call with the same notificationId tag replaces the
    // earlier notification, while different tags stack.
    stackBuilder.notify(notificationId, 2, notificationBuilder.build())
}
