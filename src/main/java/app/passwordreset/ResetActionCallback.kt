/*
 * Turns an index fixed at construction into a no-argument action, so one class can serve as the
 * handler for each button. The leave path calls ActivityNavigator.prepareToFinish before finish()
 * on the same activity.
 */
package app.passwordreset

import app.ui2.ActivityNavigator
import com.seltalor.r1smobile.activities.account.myaccount.screens.resetpassword.MyAccountPasswordResetComposeActivity

/**
 * Screen actions: index 0 navigates back, any other index leaves the screen.
 */
class ResetActionCallback(
    private val activity: MyAccountPasswordResetComposeActivity,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        when (index) {
            0 -> { activity.onBackPressed() }
            else -> {
                ActivityNavigator.prepareToFinish(activity)
                activity.finish()
            }
        }
    }
}
