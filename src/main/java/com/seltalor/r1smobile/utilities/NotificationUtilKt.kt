@file:JvmName("NotificationUtilKt")

package com.seltalor.r1smobile.utilities

import coreapp.WorkStarter
import coreapp.NotificationBuilder

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.widget.RemoteViews
import com.seltalor.r1smobile.R

@SuppressLint("RemoteViewLayout")
fun createNotificationChannel(context: Context) {
    // The channel id must match the one built in showNotification.
    val channelId = context.packageName + "-notifications"
    val name = "--"
    val importance = NotificationManager.IMPORTANCE_HIGH
    val mChannel = NotificationChannel(channelId, name, importance)

    val notificationManager = context.getSystemService(
        NotificationManager::class.java
    )
    // This runs before every notification. Re-creating an existing id updates only its name and
    // description, and keeps the importance.
    notificationManager?.createNotificationChannel(mChannel)
}

@SuppressLint("UnspecifiedImmutableFlag", "RemoteViewLayout")
fun showNotification(context: Context, title: String, msg: String, intent: PendingIntent?, layout: Int = R.layout.notification_small_layout, notificationId: String = "") {
    createNotificationChannel(context)
    // The layout must contain views with ids bt_right and notification_body.
    val remoteViews = RemoteViews(context.packageName, layout).apply {
        setTextViewText(R.id.bt_right, title)
        setTextViewText(R.id.notification_body, msg)
    }

    // The channel id must equal the id created in createNotificationChannel.
    val notificationBuilder = NotificationBuilder(context, context.packageName + "-notifications")
    notificationBuilder.mNotification.icon = R.drawable.icom_logo
    notificationBuilder.contentTitle = NotificationBuilder.limitCharSequenceLength(title)
    notificationBuilder.contentText = NotificationBuilder.limitCharSequenceLength(msg)
    // The same RemoteViews is set both on the notification and as the custom content view.
    notificationBuilder.mNotification.contentView = remoteViews
    notificationBuilder.customContentView = remoteViews
    notificationBuilder.priority = 0
    notificationBuilder.setFlag(16, true)
    notificationBuilder.contentIntent = intent
    val stackBuilder = WorkStarter(context)
    stackBuilder.notify(notificationId, 2, notificationBuilder.build())
}
