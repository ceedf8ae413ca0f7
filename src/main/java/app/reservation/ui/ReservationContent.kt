/*
 * Shows a venue reservation through the ticket reservation's content composable. It builds a
 * ReservationDetailUiState from the venue state and adapts each ticket callback to the venue
 * screen's simpler ones.
 */
package app.reservation.ui

import androidx.compose.runtime.Composable
import app.reservation.torsatia.ReservationDetailUiState
import app.reservation.ui3.ReservationVenueUIState
import app.reservation4.ReservationDetailsContent

/** The venue reservation screen, drawn as the ticket reservation one. */
@Composable
fun ReservationContent(
    uiState: ReservationVenueUIState,
    reservationId: String,
    onBack: () -> Unit,
    onRefresh: () -> Unit,
    onDirections: (Double, Double) -> Unit,
    onFacilityInfo: (String) -> Unit,
    onCallFacility: (String) -> Unit,
    onModifyReservation: (String) -> Unit,
    onCancelReservation: (String, String) -> Unit,
    onReview: (String, String) -> Unit,
    onShare: (String) -> Unit,
) {
    // The ticket count is the reservation's quantity, or 0 without a reservation. Fields not
    // copied keep their defaults, such as showRefundButton false. Ticket and refund taps do
    // nothing. Facility info passes the locationId. Directions fire only when both coordinates are
    // present. Cancel and review fire only with an order id, passed before the reservation id.
    // Share sends the main and sub names joined by a space.
    ReservationDetailsContent(
        uiState = ReservationDetailUiState(
            isLoading = uiState.isLoading,
            isRefreshing = uiState.isRefreshing,
            orderReservation = uiState.orderReservation,
            facility = uiState.facility,
            selectedTour = uiState.tour,
            screenMainName = uiState.screenMainName,
            screenSubName = uiState.screenSubName,
            paymentSummary = uiState.paymentSummary,
            numberOfTickets = uiState.orderReservation?.quantity ?: 0,
            showModifyCancel = uiState.showModifyCancel,
        ),
        reservationId = reservationId,
        onBack = onBack,
        onRefresh = onRefresh,
        onViewTicket = { _, _ -> },
        onRequestRefund = { _, _ -> },
        onFacilityInfo = { _, reservation -> reservation?.locationId?.let(onFacilityInfo) },
        onDirections = { facility, _ ->
            val latitude = facility?.facilityLatitude
            val longitude = facility?.facilityLongitude
            if (latitude != null && longitude != null) onDirections(latitude, longitude)
        },
        onCallFacility = { phone -> phone?.let(onCallFacility) },
        onModifyReservation = onModifyReservation,
        onCancelReservation = { id, reservation -> reservation?.orderId?.let { onCancelReservation(it, id) } },
        onReview = { id, reservation -> reservation?.orderId?.let { onReview(it, id) } },
        onShare = { _ -> onShare(uiState.screenMainName + " " + uiState.screenSubName) },
    )
}
