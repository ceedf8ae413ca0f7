/*
 * Handles each incoming FCM message that carries a notification payload by logging it and posting
 * a system notification whose tap opens SplashActivity. An optional "url" value in the message
 * data is passed to that activity as an extra. Messages without a notification part produce no
 * notification here.
 */
package com.seltalor.r1smobile.workers

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.SplashActivity
import com.seltalor.r1smobile.utilities.LogHelper
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class FCMMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(message: RemoteMessage) {
        val notification = message.getNotification()
        // Data-only messages skip everything below.
        if (notification != null) {
            val from = message.getFrom()
            val messageString = notification.getBody()
            val url = message.getData().get("url")

            LogHelper.print("r1s", "Received push message From: $from message: $messageString url:$url")

            val intent = Intent(this, SplashActivity::class.java)
            // The extra is added only when the data map holds a "url" key.
            url?.let {
                intent.putExtra("url", it)
            }

            // If SplashActivity is already in the task, the activities above it are cleared.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // With request code 0 and FLAG_UPDATE_CURRENT, each message replaces the extras of the
            // earlier pending intent, so taps on older notifications open with the newest url;
            // FLAG_ONE_SHOT lets it be sent only once.
            val pendingIntent =
                PendingIntent.getActivity(
                    this,
                    0,
                    intent,
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            // On Android 8 and later, a notification posted to a channel that was never created is
            // not shown.
            val channelId = this.getString(R.string.default_notification_channel_id)
            val notificationBuilder = NotificationCompat.Builder(this, channelId)
            notificationBuilder.setSmallIcon(R.drawable.ic_stat_notification)
            notificationBuilder.setContentTitle(
                notification.getTitle()
            )
            notificationBuilder.setContentText(
                notification.getBody()
            )
            notificationBuilder.setColor(this.getColor(R.color.notification_icon_bkg_color))
            notificationBuilder.setAutoCancel(true) // Clears notification on tap
            notificationBuilder.setContentIntent(pendingIntent)
            val manager =
                this.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            // The fixed id 0 makes each new notification replace the previous one instead of
            // stacking.
            manager.notify(0, notificationBuilder.build())
        }
    }
}
