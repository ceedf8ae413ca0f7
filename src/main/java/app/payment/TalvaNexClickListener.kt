/*
 * Handles clicks on the offline payment screen. Kind 0 closes the activity. Any other kind opens
 * the order detail screen, passing the current payment and pass types as extras, but only when a
 * payment exists.
 */
package app.payment

import android.content.Intent
import android.view.View
import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentOrderDetailActivity
import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentTalvaNexActivity
import com.seltalor.r1smobile.model.OfflinePayment
import com.seltalor.r1smobile.model.PassTypes

class TalvaNexClickListener(
    val kind: Int, val activity: OfflinePaymentTalvaNexActivity) : View.OnClickListener {
    constructor(activity: OfflinePaymentTalvaNexActivity, kind: Int) : this(kind, activity)

    override fun onClick(v: View) {
        when (this.kind) {
            0 -> activity.finish()
            else -> {
                val payment: OfflinePayment? = activity.getOfflinePayment()
                if (payment != null) {
                    // Throws NullPointerException if pass types are null while a payment exists.
                    val types: PassTypes = activity.getPassTypes()!!
                    val intent = Intent(activity, OfflinePaymentOrderDetailActivity::class.java)
                    intent.putExtra("model", payment)
                    intent.putExtra("site_pass", types)
                    // The current activity is not finished, so it stays on the back stack under
                    // the detail screen.
                    activity.startActivity(intent)
                }
            }
        }
    }
}
