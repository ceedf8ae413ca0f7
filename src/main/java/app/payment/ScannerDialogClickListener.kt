/*
 * Handles dialog buttons on the offline payment scanner screen. Kind 0 dismisses the dialog and
 * turns scanning back on. Any other kind dismisses it, clears scanPaused, hides the overlay and
 * finishes the activity.
 */
package app.payment

import android.content.DialogInterface
import android.view.View
import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentScannerCodeActivity

class ScannerDialogClickListener(
    val kind: Int, val activity: OfflinePaymentScannerCodeActivity) : DialogInterface.OnClickListener {
    /**
     * Same fields, with the arguments in reversed order.
     */
    constructor(activity: OfflinePaymentScannerCodeActivity, kind: Int) : this(kind, activity)

    override fun onClick(dialog: DialogInterface, id: Int) {
        when (this.kind) {
            0 -> {
                dialog.dismiss()
                activity.setScanningActive(true)
            }
            else -> {
                dialog.dismiss()
                activity.scanPaused = false
                activity.getBinding().overlayView.setVisibility(View.GONE)
                activity.finish()
            }
        }
    }
}
