/*
 * Handles one-argument callbacks from the account settings content, with kind choosing the action.
 * Kind 0 keeps the given Bitmap callback on the activity and shows a chooser with two photo
 * sources, whose clicks go to AccountDialogListener kind 1. Any other kind opens the alerts
 * activity for an account id.
 */
package app.account.callbacks

import android.app.AlertDialog
import android.graphics.Bitmap
import android.content.Intent
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.account.myaccount.MyAccountComposeActivity
import com.seltalor.r1smobile.activities.jalmerel.alerts.AvailNotificationsAlertsComposeActivity
import com.seltalor.r1smobile.utilities.startActivityAnimated

/** Callbacks taking one argument: the photo source chooser and the alerts screen. */
class MyAccountSelectionHandler(
    val activity: MyAccountComposeActivity,
    val kind: Int
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                activity.photoCallback = arg as (Bitmap) -> Unit
                // photoCallback is stored before the chooser opens, so it is already set when the
                // chooser's listener runs; the unchecked cast does not verify the parameter type.
                AlertDialog.Builder(activity, R.style.AlertDialogStyle)
                    .setTitle(activity.getString(R.string.my_account_edit_photo))
                    .setItems(
                        arrayOf(
                            activity.getString(R.string.my_account_choose_pick),
                            activity.getString(R.string.my_account_choose_camera)
                        ),
                        AccountDialogListener(activity, 1)
                    )
                    .show()
            }
            else -> {
                // A MyAccountUiState gives its accountId; otherwise arg is cast to String?, so a
                // null arg puts a null accountid extra and a non-string arg throws.
                val accountId = (arg as? app.actions3.MyAccountUiState)?.accountId ?: arg as String?
                val alertsIntent = Intent(activity, AvailNotificationsAlertsComposeActivity::class.java)
                alertsIntent.putExtra("accountid", accountId)
                activity.startActivityAnimated(alertsIntent)
            }
        }
    }
}
