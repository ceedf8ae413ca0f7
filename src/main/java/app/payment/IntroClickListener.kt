/*
 * Routes a click on the payment intro screen: kind 0 goes back and every other kind calls
 * proceed().
 */
package app.payment

import android.view.View
import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentIntroActivity

class IntroClickListener(private val activity: OfflinePaymentIntroActivity,
                         private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> activity.onBackPressed()
            else -> activity.proceed()
        }
    }
}
