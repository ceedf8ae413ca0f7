package app.auth.helper

import android.app.Activity
import android.content.Intent

/**
 * The landing screen's actions that leave the login flow: continue as a guest (the caller then opens
 * a guest session) or close.
 */
class AuthHelper(private val activity: Activity) {
    fun continueAsGuest() {
        activity.setResult(Activity.RESULT_OK, Intent().putExtra(CONTINUE_AS_GUEST, true))
        activity.finish()
    }

    @Suppress("DEPRECATION")
    fun close() {
        activity.onBackPressed()
    }

    companion object {
        const val CONTINUE_AS_GUEST = "RESULT_CODE_CONTINUE_AS_GUEST"
    }
}
