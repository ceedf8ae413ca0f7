/*
 * Reacts to a tap on the notifications dialog by the type it was given: types 0 and 1 only close
 * the compose activity and the dialog, and any other type first opens the app's notification
 * settings.
 */
package app.calrotix

import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import com.seltalor.r1smobile.activities.jalmerel.notifications.AvailNotificationsComposeActivity

class AvailNotificationsDialogListener(private val activity: AvailNotificationsComposeActivity, private val type: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (type) {
            0 -> {
                activity.finishWithSuccess()
                dialog.dismiss()
            }
            1 -> {
                activity.finishWithSuccess()
                dialog.dismiss()
            }
            else -> {
                // FLAG_ACTIVITY_NEW_TASK and the package extra open the settings page for this
                // app's own notifications.
                val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, "com.seltalor.r1smobile")
                activity.startActivity(intent)

                activity.finishWithSuccess()
                dialog.dismiss()
            }
        }
    }
}
