package app.reservation.ticket

import androidx.compose.runtime.Composer
import app.actions.invokeComposable
import app.reservation.torsatia.TorsaTiaTicketViewModel
import app.reservation4.ReservationRoute

/** The tickets of a timed-entry reservation, one page each, in the form the screen hub calls. */
fun ReservationViewTorsaTiaTicketScreen(
    reservationId: String,
    viewModel: TorsaTiaTicketViewModel,
    onBack: () -> Unit,
    onGoogleWallet: (String) -> Unit,
    composer: Composer,
    changed: Int
) = invokeComposable(composer) { ReservationRoute(reservationId, viewModel, onBack, onGoogleWallet) }
