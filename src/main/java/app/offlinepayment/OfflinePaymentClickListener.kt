/*
 * Handles taps on the offline-payment sheet's buttons. Kind 0 only dismisses the sheet; any other
 * kind dismisses it and then opens the offline payment intro screen.
 */
package app.offlinepayment

import android.content.Intent
import android.view.View
import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentIntroActivity

internal class OfflinePaymentClickListener(private val owner: OfflinePaymentSheet, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val owner = this.owner
        when (kind) {
            0 -> {
                owner.dismiss()
            }

            else -> {
                owner.dismiss()
                // If the sheet is no longer attached, activity is null and the intro screen is not
                // started.
                owner.activity?.startActivity(Intent(owner.activity, OfflinePaymentIntroActivity::class.java))
            }
        }
    }

}
