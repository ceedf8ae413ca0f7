package app.offlinepayment

import android.content.Intent
import android.view.View
import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentIntroActivity

/**
 * kind 0 only calls d0; any other kind calls d0 and then opens the intro screen.
 */
internal class OfflinePaymentClickListener(private val owner: OfflinePaymentSheet, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val owner = this.owner
        when (kind) {
            0 -> {
                owner.d0()
            }

            else -> {
                owner.d0()
                // Nothing starts when m() returns null.
                owner.m()?.startActivity(Intent(owner.m(), OfflinePaymentIntroActivity::class.java))
            }
        }
    }

}
