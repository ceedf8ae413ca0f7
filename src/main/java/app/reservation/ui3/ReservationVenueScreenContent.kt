/*
 * Holds the venue reservation screen's state and all its event callbacks in one object that can be
 * invoked with a composer and changed flags. Invoking it runs ReservationContent with every stored
 * value passed through unchanged. The object therefore serves as the screen's whole content.
 */
package app.reservation.ui3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.reservation.ui.ReservationContent

class ReservationVenueScreenContent(
    val uiState: ReservationVenueUIState,
    val reservationId: String,
    val onBack: () -> Unit,
    val onRefresh: () -> Unit,
    val onDirections: (Double, Double) -> Unit,
    val onFacilityInfo: (String) -> Unit,
    val onCallFacility: (String) -> Unit,
    val onModifyReservation: (String) -> Unit,
    val onCancelReservation: (String, String) -> Unit,
    val onReview: (String, String) -> Unit,
    val onShare: (String) -> Unit
) : (Composer, Int) -> Unit {

    /**
     * The caller's changed flags are forwarded as they are, unlike ButtonTextContent, which passes
     * 0.
     */
    override fun invoke(composer: Composer, changed: Int) {
        (content as (Composer, Int) -> Unit)(composer, changed)
    }

    /**
     * Built once for each instance from the constructor values. Because these are vals, showing
     * new state needs a new instance.
     */
    private val content: @Composable () -> Unit = {
        ReservationContent(
            uiState = uiState,
            reservationId = reservationId,
            onBack = onBack,
            onRefresh = onRefresh,
            onDirections = onDirections,
            onFacilityInfo = onFacilityInfo,
            onCallFacility = onCallFacility,
            onModifyReservation = onModifyReservation,
            onCancelReservation = onCancelReservation,
            onReview = onReview,
            onShare = onShare
        )
    }
}
