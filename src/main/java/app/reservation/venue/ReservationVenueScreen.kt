/*
 * Composes the venue reservation detail screen inside invokeComposable with the given composer. It
 * collects the view model's state with lifecycle awareness, reloads the reservation each time the
 * screen resumes, and passes the state and the caller's callbacks on to
 * ReservationVenueScreenContent.
 */
package app.reservation.venue

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.actions.invokeComposable
import app.reservation.ui3.ReservationVenueScreenContent
import app.reservation.ui3.ReservationVenueViewModel
import app.reservation.ui3.loadReservation

/** The detail screen of a venue reservation over [viewModel], reloaded each time it comes back to the front. */
fun ReservationVenueScreen(
    reservationId: String,
    viewModel: ReservationVenueViewModel,
    onBack: () -> Unit,
    onDirections: (Double, Double) -> Unit,
    onFacilityInfo: (String) -> Unit,
    onCallFacility: (String) -> Unit,
    onModifyReservation: (String) -> Unit,
    onCancelReservation: (String, String) -> Unit,
    onReview: (String, String) -> Unit,
    onShare: (String) -> Unit,
    composer: Composer,
    changed: Int,
) = invokeComposable(composer) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // ON_RESUME also fires when the screen is first shown, so this is the initial load as well. It
    // passes refresh false, so no pull-to-refresh indicator appears.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) { viewModel.loadReservation(reservationId, false) }
    // The pull-to-refresh action reloads with refresh true. The content is invoked with the
    // current composer and zero change flags.
    ReservationVenueScreenContent(
        uiState, reservationId, onBack, { viewModel.loadReservation(reservationId, true) }, onDirections, onFacilityInfo,
        onCallFacility, onModifyReservation, onCancelReservation, onReview, onShare,
    )(currentComposer, 0)
}
