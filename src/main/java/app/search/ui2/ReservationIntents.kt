package app.search.ui2

import android.content.Context
import android.content.Intent
import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentResultActivity
import com.seltalor.r1smobile.model.OfflinePayment

/** The screens a reservation opens. */
object ReservationIntents {
    /** The offline payment of a pass reservation, shown as opened from the reservation. */
    fun createIntent(context: Context, payment: OfflinePayment): Intent =
        Intent(context, OfflinePaymentResultActivity::class.java).putExtra("model", payment).putExtra("fromReservation", true)
}
