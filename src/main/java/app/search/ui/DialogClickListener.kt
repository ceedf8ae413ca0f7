/*
 * Routes a dialog button press to one of five actions picked by kind, casting target and payload
 * to the types that action expects. The actions are: open the wallet unlock sheet and run a
 * callback once it reports success, start a reservation action in the background, open login,
 * request notification permission or explain that notifications are off, and open the app's
 * notification settings. Most branches dismiss the dialog themselves.
 */
package app.search.ui

import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.binding.CartReviewBinding
import app.campground.detail.MainNavActivity
import app.cart.ReservationActionCoroutine
import app.notifications.NotificationPromptClickListener
import app.wallet.UnlockWalletPrompt
import com.seltalor.r1smobile.activities.account.login.LoginSignupComposeActivity
import com.seltalor.r1smobile.activities.jalmerel.notifications.AvailNotificationsComposeActivity
import com.seltalor.r1smobile.activities.cart.CartReviewActivity
import com.seltalor.r1smobile.activities.tour.detail.facility.TourFacilityDetailsFragment
import com.seltalor.r1smobile.model.ReservationBase
import com.seltalor.r1smobile.utilities.startActivityAnimatedFromFragment
import kotlinx.coroutines.launch
import com.seltalor.r1smobile.R

class DialogClickListener (private val kind: Int, private val target: Any, private val payload: Any?): DialogInterface.OnClickListener {
    @Suppress("UNCHECKED_CAST")
    override fun onClick(di: DialogInterface?, id: Int) {
        // Kind must agree with the runtime types of target and payload; a mismatch throws
        // ClassCastException at the cast. The else branch covers every kind above 3 and never
        // dismisses the dialog.
        when (kind) {
            0 -> unlockWalletAction(target as UnlockWalletPrompt, payload as () -> Unit, di)
            1 -> completeReservationAction(target as CartReviewActivity, payload as ReservationBase, di)
            2 -> loginAction(target as FragmentActivity, payload as TourFacilityDetailsFragment, di)
            3 -> targetApiVersionDialogAction(target as AvailNotificationsComposeActivity, payload as FragmentActivity, di)
            else -> notificationDialogAction(target as FragmentActivity, payload as MainNavActivity)
        }
    }

    private fun unlockWalletAction(prompt: UnlockWalletPrompt, onUnlocked: () -> Unit, di: DialogInterface?) {
        di!!.dismiss()
        val supportFragmentManager = (prompt.activity as FragmentActivity).supportFragmentManager
        // The listener is registered under result_key on the activity's fragment manager before
        // the sheet is shown, so a result set under that key reaches FragmentResultCallback, which
        // calls onUnlocked only when result_value is true.
        supportFragmentManager.setFragmentResultListener(
            "result_key",
            prompt.activity as FragmentActivity,
            FragmentResultCallback(onUnlocked)
        )
        val fragment = UnlockWalletFragment()
        fragment.show(supportFragmentManager, fragment.tag)
    }

    private fun completeReservationAction(activity: CartReviewActivity, base: ReservationBase, di: DialogInterface?) {
        di!!.dismiss()
        // The refresh indicator stays on while ReservationActionCoroutine runs in the activity's
        // lifecycle scope, and that scope cancels the work if the activity is destroyed.
        activity.binding?.cartSwipeRefreshLayout?.isRefreshing = true
        activity.lifecycleScope.launch { ReservationActionCoroutine(base, activity).run() }
    }

    private fun loginAction(activity: FragmentActivity, fragment: TourFacilityDetailsFragment, di: DialogInterface?) {
        di!!.dismiss()
        fragment.startActivityAnimatedFromFragment(Intent(activity, LoginSignupComposeActivity::class.java))
    }

    private fun targetApiVersionDialogAction(activity: AvailNotificationsComposeActivity, host: FragmentActivity, di: DialogInterface?) {
        // When the system reports notifications as disabled, no permission request is made; a
        // dialog explains this instead, and NotificationPromptClickListener kinds 1 and 2 handle
        // its buttons. Otherwise POST_NOTIFICATIONS is requested through the screen's launcher.
        val systemService = activity.getSystemService("notification") as NotificationManager
        if (!systemService.areNotificationsEnabled()) {
            androidx.appcompat.app.AlertDialog.Builder(host, R.style.PermissionAlertDialog).setMessage(R.string.notifications_turned_off_message)
                .setNegativeButton(R.string.notifications_prompt_not_now, NotificationPromptClickListener(activity, 1))
                .setPositiveButton(R.string.ok_button, NotificationPromptClickListener(activity, 2)).create().show()
        } else {
            activity.permissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
        }
        // This dialog is dismissed only after the follow-up dialog or the permission request has
        // been started.
        di!!.dismiss()
    }

    private fun notificationDialogAction(context: FragmentActivity, screen: MainNavActivity) {
        // The settings screen is opened for the package named in the extra, and afterwards the
        // host screen is told through onNotificationSettingsOpened.
        val intent = Intent("android.settings.APP_NOTIFICATION_SETTINGS").addFlags(268435456)
            .putExtra("android.provider.extra.APP_PACKAGE", "com.seltalor.r1smobile")
        context.startActivity(intent)
        screen.onNotificationSettingsOpened()
    }
}

/** The notifications screen's launcher of the POST_NOTIFICATIONS request. */
private val AvailNotificationsComposeActivity.permissionLauncher get() = alertsLauncher
