package com.seltalor.r1smobile.workers

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.seltalor.r1smobile.MyApplication
import com.seltalor.r1smobile.activities.SplashActivity
import com.seltalor.r1smobile.utilities.LogHelper
import com.seltalor.r1smobile.utilities.showNotification
import com.seltalor.r1smobile.utilities.trackEvent

class NotificationReminderWorker(
    private val context: Context,
    val workerParams: WorkerParameters
) : Worker(context, workerParams) {

    /**
     * Missing id, title or text become empty strings; url and from stay null when absent.
     */
    override fun doWork(): Result {
        LogHelper.print("$TAG +++", "${workerParams.runAttemptCount} ${workerParams.id}")

        val notificationId = this.getInputData().getString("notification_id") ?: ""
        val notificationTitle = this.getInputData().getString("notification_title") ?: ""
        val notificationText = this.getInputData().getString("notification_text") ?: ""
        val notificationUrl= this.getInputData().getString("notification_url")
        val from= this.getInputData().getString("notification_from")

        // Pending intent that opens the app
        val resourceIntent = Intent(context, SplashActivity::class.java)

        // If the notification carries a deep link, pass it on as the intent data
        var resourceUri: Uri? = null
        // A parse failure is only logged, so the notification still shows and simply opens the app
        // without a deep link.
        try {
            if (notificationUrl != null) {
                resourceUri = Uri.parse(notificationUrl)
                resourceIntent.data = resourceUri
            }
        } catch (e: Exception) {
            LogHelper.print("$TAG", e)
        }

        // Propagate the from id
        resourceIntent.putExtra("from", from)

        // A request code per notification id plus FLAG_UPDATE_CURRENT keep each notification's
        // "from" extra current even when the intents match (same data, extras ignored).
        val resourcePendingIntent = PendingIntent.getActivity(context, notificationId.hashCode(), resourceIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

        showNotification(context, notificationTitle, notificationText, resourcePendingIntent, notificationId = notificationId)

        trackEvent(MyApplication.getAppContext(), "res_notification_shown")

        // Success is returned unconditionally, so WorkManager never retries this reminder.
        return Result.success()
    }

    companion object {
        private const val TAG = "NotificationReminderWorker"
    }
}
