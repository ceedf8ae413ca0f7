package app.weldanex

import app.navigation.PassDetailIntents
import com.seltalor.r1smobile.activities.account.reservation.myreservations.passes.belbenor.reservationdetail.PassReservationDetailActivity
import com.seltalor.r1smobile.model.WeldaNexDto
import com.seltalor.r1smobile.utilities.startActivityAnimated
import com.seltalor.r1smobile.utilities.navigateToGoogleWallet

// action 0 opens the pass details for an WeldaNexDto, any other value opens a Google Wallet url
class ReservationNavigationHandler(
    private val activity: PassReservationDetailActivity,
    private val action: Int
) : (Any?) -> Unit {
    /**
     * The cast is unchecked: action 0 needs a non-null WeldaNexDto and any other action a non-null
     * String, or the call throws.
     */
    override fun invoke(value: Any?) {
        when (action) {
            0 -> activity.startActivityAnimated(PassDetailIntents.newIntent(activity, value as WeldaNexDto))
            else -> activity.navigateToGoogleWallet(value as String)
        }
    }
}
