/*
 * Adapts the timed-entry reservation detail screen to a call that passes the Composer and change
 * mask explicitly, and forwards every callback to ReservationDetailsScreen.
 */
package app.reservation.ticket

import android.content.Context
import androidx.compose.runtime.Composer
import app.actions.invokeComposable
import app.reservation.torsatia.ReservationViewModel
import app.reservation4.ReservationDetailsScreen
import com.seltalor.r1smobile.model.ReservationBase
import com.seltalor.r1smobile.model.TicketFacility

/** The detail screen of a timed-entry reservation with its actions, in the form the screen hub calls. */
fun ReservationTorsaTiaDetailScreen(
    reservationId: String,
    viewModel: ReservationViewModel,
    onBack: () -> Unit,
    onViewTicket: (String, ReservationBase?) -> Unit,
    onRequestRefund: (String, ReservationBase?) -> Unit,
    onFacilityInfo: (TicketFacility?, ReservationBase?) -> Unit,
    onDirections: (TicketFacility?, ReservationBase?) -> Unit,
    onCallFacility: (String?) -> Unit,
    onModifyReservation: (String) -> Unit,
    onCancelReservation: (String, ReservationBase?) -> Unit,
    onReview: (String, ReservationBase?) -> Unit,
    onShare: (Context) -> Unit,
    composer: Composer,
    changed: Int,
) = invokeComposable(composer) {
    // The arguments are passed by position, so their order must match the parameter list of
    // ReservationDetailsScreen.
    ReservationDetailsScreen(
        reservationId, viewModel, onBack, onViewTicket, onRequestRefund, onFacilityInfo, onDirections, onCallFacility,
        onModifyReservation, onCancelReservation, onReview, onShare,
    )
}
