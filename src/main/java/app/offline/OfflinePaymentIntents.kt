/*
 * Builds the intent that opens the offline payment result screen for a payment by passing both
 * straight to that activity's createIntent.
 */
package app.offline

import android.content.Context
import android.content.Intent
import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentResultActivity
import com.seltalor.r1smobile.model.OfflinePayment

object OfflinePaymentIntents {
    fun createIntent(context: Context, payment: OfflinePayment): Intent =
        OfflinePaymentResultActivity.createIntent(context, payment)
}
