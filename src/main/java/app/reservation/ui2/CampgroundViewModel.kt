package app.reservation.ui2

import app.reservation.ui3.ReservationLoader
import app.reservation.ui3.ReservationVenueViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The reload that the detail screens' refresh actions launch: kind 2 a timed-entry reservation, any
 * other kind a venue reservation; [refresh] asks the server again.
 */
class CampgroundViewModel(
    val kind: Int,
    val completion: Continuation<*>?,
    val viewModel: Any,
    val reservationId: String,
    val refresh: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            2 -> (viewModel as app.reservation.torsatia.ReservationViewModel).let {
                if (refresh) it.refresh(reservationId) else it.loadReservation(reservationId)
            }
            else -> ReservationLoader(1, reservationId, refresh, viewModel as ReservationVenueViewModel).load()
        }
    }
}
