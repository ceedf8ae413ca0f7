/*
 * Handles the two buttons of the prompt that says notifications are off. The kind passed in picks
 * the action, and the index of the pressed button is not used. One kind only closes the dialog,
 * and the other closes it and opens the system's notification settings for this app.
 */
package app.notifications

import android.content.DialogInterface
import android.content.Intent
import com.seltalor.r1smobile.activities.jalmerel.notifications.AvailNotificationsComposeActivity

/**
 * The buttons of the "notifications are off" prompt: kind 1 closes it, kind 2 opens the app's
 * notification settings.
 */
class NotificationPromptClickListener(
    private val activity: AvailNotificationsComposeActivity,
    private val kind: Int
) : DialogInterface.OnClickListener {
    /**
     * Both buttons share this listener class, and each button gets an instance with its own kind.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            // Any kind other than 1, not only 2, goes to the settings branch.
            1 -> dialog?.dismiss()
            else -> {
                dialog?.dismiss()
                // These strings are the platform's action for the app notification settings screen
                // and its package extra, so the page that opens is this app's own.
                activity.startActivity(
                    Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("android.provider.extra.APP_PACKAGE", activity.packageName)
                )
            }
        }
    }
}
