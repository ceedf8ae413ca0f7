package app.cart

import android.app.AlertDialog
import app.account.callbacks.DialogDismissListener
import app.binding.ScreenBinding
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.cart.NativeCartActivity
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.utilities.LogHelper
import com.seltalor.r1smobile.utilities.preferences.CreditCardPreference
import com.seltalor.r1smobile.utilities.takeIfSafe

/**
 * A two-argument callback that takes the API error and the throwable; kind selects how the failure
 * is handled. Kind 0 logs the wallet-card failure and, if the wallet is locked, unchecks the
 * wallet checkbox and changes its visibility. Any other kind logs the checkout failure, calls
 * onDataReady and shows an error dialog.
 */
internal class WalletErrorHandler(private val activity: NativeCartActivity, private val kind: Int) :
    Function2<ApiError?, Throwable?, Unit> {

    override fun invoke(error: ApiError?, cause: Throwable?) {
        if (kind == 0) {
            LogHelper.print("Error getWalletCards --> $error, $cause")
            if (CreditCardPreference.isWalletLocked()) {
                val binding = activity.getBinding() as ScreenBinding?
                val cs = binding?.walletSection
                cs?.walletCheckbox?.setChecked(false)
                cs?.walletCheckbox?.setVisibility(8)
            }
        } else {
            // Prefers the API error's message and falls back to the throwable's; when both are
            // null the log reads "null".
            val message = error?.message ?: cause?.message
            LogHelper.print("NativeCartActivity", "Error checkoutV1 -> $message")
            activity.onDataReady()
            // The dialog appears only when takeIfSafe returns a non-null context for the activity.
            val ctx = takeIfSafe(activity)
            if (ctx != null) {
                AlertDialog.Builder(ctx, R.style.PermissionAlertDialog)
                    .setTitle(ctx.getString(R.string.error))
                    .setMessage(ctx.getString(R.string.failed_to_map_response))
                    .setPositiveButton("OK", DialogDismissListener(8))
                    .create()
                    .show()
            }
        }
    }
}
