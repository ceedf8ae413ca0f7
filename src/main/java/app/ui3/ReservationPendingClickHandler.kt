/*
 * Handles a click from the pending-reservation detail screen according to kind. Kind 0 treats the
 * argument as an OfflinePayment and opens the purchase screen for it with an animated start. Every
 * other kind treats the argument as a result callback and passes it to an internet-connection
 * check, wrapped twice as ClickLambda with kinds 4 and 5.
 */
package app.ui3

import app.compose.ClickLambda
import com.seltalor.r1smobile.activities.account.reservation.pending.ReservationPendingDetailComposeActivity
import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentPurchaseActivity
import com.seltalor.r1smobile.api.getUtilApi
import com.seltalor.r1smobile.model.OfflinePayment
import com.seltalor.r1smobile.utilities.startActivityAnimated

class ReservationPendingClickHandler(
    @JvmField val activity: ReservationPendingDetailComposeActivity,
    @JvmField val kind: Int
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                // An argument that is not an OfflinePayment throws ClassCastException here.
                val payment = arg as OfflinePayment
                activity.startActivityAnimated(
                    OfflinePaymentPurchaseActivity.newIntent(activity, payment)
                )
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val onResult = arg as (Any?) -> Unit
                getUtilApi().hasInternetConnection(
                    activity,
                    ClickLambda(onResult, 4),
                    ClickLambda(onResult, 5)
                )
            }
        }
    }
}
