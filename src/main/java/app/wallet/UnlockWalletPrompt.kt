/*
 * Shows a dialog asking to unlock the wallet and passes the unlock callback to its positive
 * button.
 */
package app.wallet

import android.app.Activity
import android.app.AlertDialog
import app.search.ui.DialogClickListener
import com.seltalor.r1smobile.R

/** Asks to unlock the locked wallet; once unlocked, onUnlocked runs. */
class UnlockWalletPrompt {
    var activity: Activity? = null

    fun requestUnlock(onUnlocked: () -> Any?) {
        // If no activity has been set first, no dialog appears and onUnlocked never runs.
        val host = activity ?: return
        AlertDialog.Builder(host, R.style.DialogTheme)
            .setTitle(R.string.wallet_unlock_title)
            .setMessage(R.string.wallet_unlock_message)
            .setPositiveButton(R.string.wallet_unlock_button, DialogClickListener(0, this, onUnlocked))
            .setNegativeButton(android.R.string.cancel, null)
            .create()
            .show()
    }
}
