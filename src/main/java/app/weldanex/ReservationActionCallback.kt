package app.weldanex

import com.seltalor.r1smobile.activities.account.reservation.myreservations.passes.belbenor.reservationdetail.PassReservationDetailActivity
import com.seltalor.r1smobile.utilities.presentGoogleWalletNotAvailable

// action 0 closes the screen, any other value reports that Google Wallet is unavailable
class ReservationActionCallback(
    private val activity: PassReservationDetailActivity,
    private val action: Int
) : () -> Unit {
    override fun invoke() {
        // Every action other than 0, including negative values, shows the Google Wallet
        // unavailable message instead of being rejected.
        when (action) {
            0 -> activity.finish()
            else -> activity.presentGoogleWalletNotAvailable()
        }
    }
}
