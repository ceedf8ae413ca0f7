/*
 * Dialog button handler for the notification-permission flow on a MainNavActivity. Cases 0 and 1
 * report failure through onFailure. Any other case checks whether notifications are enabled. If
 * they are not, it shows a yes/no dialog whose No button is case 0. If they are, it requests
 * POST_NOTIFICATIONS through permissionLauncher, whose result lands in
 * BottomNavListener.onActivityResult.
 */
package app.campground.detail

import android.app.AlertDialog
import android.app.NotificationManager
import android.content.DialogInterface
import app.search.ui.DialogClickListener
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.utilities.takeIfSafe

class NotificationPermissionListener(private val owner: MainNavActivity, private val caseIndex: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (this.caseIndex) {
            0, 1 -> {
                owner.onFailure()
                return
            }
            else -> {
                // A null from takeIfSafe means no dialog and no permission request.
                val ctx = takeIfSafe(owner)
                ctx?.let { safeCtx ->
                    if (!(safeCtx.getSystemService("notification") as NotificationManager).areNotificationsEnabled()) {
                        AlertDialog.Builder(safeCtx, R.style.PermissionAlertDialog)
                            .setMessage(R.string.dialogtext_notification_permission)
                            .setNegativeButton(R.string.no, NotificationPermissionListener(owner, 0))
                            .setPositiveButton(R.string.yes, DialogClickListener(4, safeCtx, owner))
                            .create().show()
                        return
                    } else {
                        owner.permissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
                        return
                    }
                }
            }
        }
    }
}
