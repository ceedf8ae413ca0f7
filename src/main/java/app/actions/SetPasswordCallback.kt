/*
 * Acts as a no-argument function for the set-password screen, with its behaviour chosen by a kind
 * fixed at construction. Kind 0 forwards to the back-press dispatcher. Any other kind shows a
 * welcome reminder dialog whose OK button reuses DialogActionListener kind 0 to call
 * navigateToHome, or calls navigateToHome at once when the screen is not started.
 */
package app.actions

import android.app.AlertDialog
import androidx.lifecycle.Lifecycle
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.account.login.screens.setpassword.LoginSignupSetPasswordActivity

/**
 * Callback used by [LoginSignupSetPasswordActivity]; [kind] 0 goes back, any other
 * value shows the confirmation dialog (or navigates on directly when the screen is
 * not started).
 */
class SetPasswordCallback(
    private val activity: LoginSignupSetPasswordActivity,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // Going through the dispatcher lets any registered back callbacks handle the press
            // before the default behaviour.
            0 -> activity.onBackPressedDispatcher.onBackPressed()
            else -> {
                // compareTo against STARTED is non-negative only for STARTED and RESUMED.
                // INITIALIZED, CREATED and DESTROYED all fall through to direct navigation.
                if (activity.lifecycle.currentState.compareTo(Lifecycle.State.STARTED) >= 0) {
                    // The OK listener is DialogActionListener kind 0, which casts back to this
                    // activity and calls navigateToHome, so both branches end in the same
                    // navigation.
                    AlertDialog.Builder(
                        activity,
                        R.style.PermissionAlertDialog
                    )
                        .setTitle(
                            R.string.str_dashboard_onboarding_heading
                        )
                        .setMessage(R.string.str_welcome_reminder)
                        .setPositiveButton(
                            "OK", DialogActionListener(
                                activity,
                                0
                            )
                        )
                        .setOnDismissListener(
                            NullableValueType(activity)
                        )
                        .create()
                        .show()
                } else {
                    // The reminder dialog is skipped entirely when the screen is not at least
                    // started.
                    activity.navigateToHome()
                }
            }
        }
    }
}
