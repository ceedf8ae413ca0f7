/*
 * Runs one account screen action per invocation, chosen by kind, on the MyAccountComposeActivity
 * it holds: going back, opening sign-in or home, opening web pages, returning a result, showing
 * feedback or confirming sign out. The settings body in ComposableContentLambda creates one
 * instance per action and passes each one as a no-argument callback.
 */
package app.account.callbacks

import android.app.AlertDialog
import android.content.Intent
import app.web.BasicWebViewLauncher
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.api.accountAPI
import com.seltalor.r1smobile.activities.account.login.LoginSignupComposeActivity
import com.seltalor.r1smobile.activities.account.myaccount.MyAccountComposeActivity
import com.seltalor.r1smobile.activities.home.HomeScreenComposeActivity
import com.seltalor.r1smobile.utilities.clearTask
import com.seltalor.r1smobile.utilities.newTask
import com.seltalor.r1smobile.utilities.noHistory

/** Handles simple action callbacks from the compose UI. */
class MyAccountActionHandler(
    val activity: MyAccountComposeActivity,
    val kind: Int
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> activity.onBackPressed()
            // Kind 1 does nothing when the user is already logged in; otherwise it starts sign-in
            // with goToHome set and finishes this activity.
            1 -> if (!accountAPI.isLogged()) {
                val signIn = Intent(activity, LoginSignupComposeActivity::class.java)
                signIn.putExtra("goToHome", true)
                activity.startActivity(
                    signIn.clearTask()
                        .newTask()
                        .noHistory()
                )
                activity.finish()
            }
            2 -> BasicWebViewLauncher.start(
                activity,
                "/account/delete-account",
                activity.getString(R.string.deleteAccountTitle)
            )
            3 -> {
                // Here finish() comes before startActivity, unlike kind 1. CLEAR_TOP removes any
                // activities above an existing home instance in its task.
                activity.finish()
                val homeIntent = Intent(activity, HomeScreenComposeActivity::class.java)
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(homeIntent)
            }
            4 -> {
                // The launching screen receives result code 2001 with an empty intent when this
                // activity finishes.
                activity.setResult(2001, Intent())
                activity.finish()
            }
            // Only this page passes a fourth argument, false; the delete-account page in kind 2
            // uses the three-argument call.
            5 -> BasicWebViewLauncher.start(
                activity,
                "https://support.example/external?id=external_contact_us",
                activity.getString(R.string.common_contact_us),
                false
            )
            6 -> activity.showFeedback()
            else -> {
                // Kind 7 and every unlisted kind show the sign-out confirmation. Yes is handled by
                // AccountDialogListener kind 0 and No by DialogDismissListener kind 0.
                AlertDialog.Builder(activity, R.style.AlertDialogStyle)
                    .setTitle("Sign Out")
                    .setMessage("Are you sure you want to sign out?")
                    .setNeutralButton("No", DialogDismissListener(0))
                    .setPositiveButton("Yes", AccountDialogListener(activity, 0))
                    .create()
                    .show()
            }
        }
    }
}
