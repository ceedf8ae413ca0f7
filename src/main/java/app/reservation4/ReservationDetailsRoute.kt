/*
 * Binds the reservation detail screen's callbacks to Android actions: finishing the activity,
 * opening the tickets activity, opening web pages through BasicWebViewLauncher, maps, the dialer
 * and a share chooser. Web paths for refund, cancel and review are built from the reservation's
 * order id and the route's reservation id. shareFacility offers a plain-text link through the
 * system chooser.
 */
package app.reservation4

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import app.reservation.torsatia.ReservationViewModel
import app.webview.BasicWebViewLauncher
import com.seltalor.r1smobile.api.configuration
import com.seltalor.r1smobile.utilities.openInMap
import com.seltalor.r1smobile.utilities.startActivityAnimated
import com.seltalor.r1smobile.utilities.startPhoneActivity

/**
 * [ReservationDetailsScreen] with its actions: the tickets in [ticketsActivity], changes and reviews
 * on the web site, directions, call and share of the facility page under [facilityPath].
 */
@Composable
fun ReservationDetailsRoute(
    reservationId: String,
    viewModel: ReservationViewModel,
    ticketsActivity: Class<out Activity>,
    facilityPath: String,
) {
    // The context is cast to Activity only for the back action; the other actions work with any
    // context.
    val context = LocalContext.current
    // E.g. order "A1" and reservation "R9" give "/account/orders/A1/reservations/R9", to which the
    // refund, cancel and review actions add their own suffix.
    val orderPath = { orderId: String? -> "/account/orders/$orderId/reservations/$reservationId" }
    // onShare reads the facility id from the view model's state when it is tapped, not when the
    // screen is composed.
    ReservationDetailsScreen(
        reservationId = reservationId,
        viewModel = viewModel,
        onBack = { (context as? Activity)?.finish() },
        onViewTicket = { id, _ ->
            context.startActivityAnimated(Intent(context, ticketsActivity).putExtra("reservationId", id))
        },
        onRequestRefund = { _, reservation ->
            BasicWebViewLauncher.open(context, orderPath(reservation?.orderId) + "/refund", "Request Refund")
        },
        onFacilityInfo = { facility, _ ->
            BasicWebViewLauncher.open(context, facilityPath + facility?.facilityId, facility?.facilityName, allowFacilityPages = true)
        },
        onDirections = { facility, _ -> context.openInMap(facility?.facilityLatitude, facility?.facilityLongitude) },
        onCallFacility = { phone -> phone?.let { context.startPhoneActivity(it) } },
        onModifyReservation = { id ->
            BasicWebViewLauncher.open(context, "/ticket/reservation/$id/modify", "Modify Reservation")
        },
        onCancelReservation = { _, reservation ->
            BasicWebViewLauncher.open(context, orderPath(reservation?.orderId) + "/cancel", "Cancel Reservation")
        },
        onReview = { _, reservation ->
            BasicWebViewLauncher.open(context, orderPath(reservation?.orderId) + "/review/rating", "Review")
        },
        onShare = { ctx: Context -> shareFacility(ctx, configuration.EXTERNAL_URL + facilityPath + viewModel.stateFlow.value.facility?.facilityId) },
    )
}

/** Offers [url] to the apps that share text. */
fun shareFacility(context: Context, url: String) {
    // ACTION_SEND with text/plain lets any app that accepts text receive the link.
    val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url)
    // The chooser asks the user to pick the receiving app each time.
    context.startActivity(Intent.createChooser(intent, "Share this reservation to..."))
}
