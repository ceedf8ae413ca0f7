/*
 * Wires a ticket reservation's detail screen and tickets screen to navigation. Most detail
 * callbacks open web pages under the order's account path, launch the ticket activity with a
 * reservation id, open maps or the dialer, or share a facility link. The tickets screen only shows
 * the reservation's tickets and finishes the activity on back.
 */
package com.seltalor.r1smobile.activities.account.reservation.ticket

import android.app.Activity
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import app.reservation4.shareFacility
import app.search.ui2.ReservationDetailsScreen
import app.search.ui2.ResultsScreen
import app.coroutines2.ReservationViewModel
import app.coroutines2.ViewTicketViewModel
import app.webview.BasicWebViewLauncher
import com.seltalor.r1smobile.utilities.openInMap
import com.seltalor.r1smobile.utilities.startActivityAnimated
import com.seltalor.r1smobile.utilities.startPhoneActivity

/** The detail screen of a ticket (tour) reservation; its tickets open in [ReservationViewTicketComposeActivity]. */
@Composable
fun ReservationTicketDetailContent(reservationId: String, viewModel: ReservationViewModel) {
    val context = LocalContext.current
    // Builds the account order path: order A1 and reservation R9 give
    // /account/orders/A1/reservations/R9. Refund, cancel and review each append their own suffix.
    val orderPath = { orderId: String? -> "/account/orders/$orderId/reservations/$reservationId" }
    // Directions read the facility from the view model's current state and ignore the callback's
    // arguments; the call button does nothing when no phone number is known.
    ReservationDetailsScreen(
        reservationNumber = reservationId,
        viewModel = viewModel,
        onBack = { (context as? Activity)?.finish() },
        onViewTicket = { id, _ ->
            context.startActivityAnimated(Intent(context, ReservationViewTicketComposeActivity::class.java).putExtra("reservationId", id))
        },
        onRequestRefund = { _, reservation -> BasicWebViewLauncher.open(context, orderPath(reservation?.orderId) + "/refund", "Request Refund") },
        onSeeFacilityInfo = { facility ->
            BasicWebViewLauncher.open(context, "/ticket/facility/" + facility?.facilityId, facility?.facilityName, allowFacilityPages = true)
        },
        onDirectionsToWaypoint = { _, _ ->
            val facility = viewModel.state.value.facility
            context.openInMap(facility?.facilityLatitude, facility?.facilityLongitude)
        },
        onCallFacility = { facility -> facility?.facilityPhone?.let { context.startPhoneActivity(it) } },
        onModifyReservation = { id -> BasicWebViewLauncher.open(context, "/ticket/reservation/$id/modify", "Modify Reservation") },
        onCancelReservation = { _, reservation -> BasicWebViewLauncher.open(context, orderPath(reservation?.orderId) + "/cancel", "Cancel Reservation") },
        onRateReview = { _, reservation -> BasicWebViewLauncher.open(context, orderPath(reservation?.orderId) + "/review/rating", "Review") },
        onShare = { facilityId -> shareFacility(context, com.seltalor.r1smobile.api.configuration.EXTERNAL_URL + "/ticket/facility/" + facilityId) },
    )
}

/** The tickets of a ticket (tour) reservation, one page each. */
@Composable
fun ReservationViewTicketContent(reservationId: String, viewModel: ViewTicketViewModel) {
    val context = LocalContext.current
    // Back finishes the host only when the context is an Activity; otherwise the tap does nothing.
    ResultsScreen(reservationId, viewModel, onBack = { (context as? Activity)?.finish() })
}
