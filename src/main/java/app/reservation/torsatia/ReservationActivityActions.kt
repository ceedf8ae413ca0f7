/*
 * Callback objects for the timed-entry reservation detail screen. Each instance is fixed to one
 * action by its kind and casts its untyped arguments to the types that action needs. Web actions
 * open relative order or facility paths through BasicWebViewLauncher. The other actions start the
 * ticket activity, the map, the dialer or the share sheet.
 */
package app.reservation.torsatia

import android.content.Context
import android.content.Intent
import app.reservation4.shareFacility
import app.webview.BasicWebViewLauncher
import com.seltalor.r1smobile.activities.account.reservation.torsatia.ReservationTorsaTiaDetailComposeActivity
import com.seltalor.r1smobile.activities.account.reservation.torsatia.ReservationViewTorsaTiaTicketComposeActivity
import com.seltalor.r1smobile.api.configuration
import com.seltalor.r1smobile.model.ReservationBase
import com.seltalor.r1smobile.model.TicketFacility
import com.seltalor.r1smobile.utilities.openInMap
import com.seltalor.r1smobile.utilities.startActivityAnimated
import com.seltalor.r1smobile.utilities.startPhoneActivity

/**
 * Used for both the facility page and the share link; the share link puts the configured external
 * URL in front of it.
 */
private const val FACILITY_PATH = "/timed-entry/"

/**
 * For order 12 and reservation 34 this gives /account/orders/12/reservations/34; refund, cancel
 * and review each add their own suffix.
 */
private fun orderPath(reservation: ReservationBase?) =
    "/account/orders/${reservation?.orderId}/reservations/${reservation?.reservationId}"

/**
 * The two-argument actions of the timed-entry reservation screen: 1 tickets, 2 refund, 3 facility page,
 * 4 directions, 5 cancel, 6 review ([flags] is unused).
 */
class ReservationActivityActions(
    private val activity: ReservationTorsaTiaDetailComposeActivity,
    private val kind: Int,
    private val flags: Byte,
) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        // The second argument is read as the reservation for every kind, but only the order-path
        // actions use it.
        val reservation = p2 as ReservationBase?
        when (kind) {
            // The first argument, a reservation id, is passed to the ticket activity as its
            // reservationId extra.
            1 -> activity.startActivityAnimated(
                Intent(activity, ReservationViewTorsaTiaTicketComposeActivity::class.java).putExtra("reservationId", p1 as String)
            )
            2 -> BasicWebViewLauncher.open(activity, orderPath(reservation) + "/refund", "Request Refund")
            3 -> (p1 as TicketFacility?).let {
                BasicWebViewLauncher.open(activity, FACILITY_PATH + it?.facilityId, it?.facilityName, allowFacilityPages = true)
            }
            4 -> (p1 as TicketFacility?).let { activity.openInMap(it?.facilityLatitude, it?.facilityLongitude) }
            5 -> BasicWebViewLauncher.open(activity, orderPath(reservation) + "/cancel", "Cancel Reservation")
            else -> BasicWebViewLauncher.open(activity, orderPath(reservation) + "/review/rating", "Review")
        }
    }
}

/** The one-argument actions of the same screen: 0 call the facility, 1 modify the reservation, 2 share. */
class ReservationContactActions(
    private val activity: ReservationTorsaTiaDetailComposeActivity,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            // A null phone number does nothing.
            0 -> (p1 as String?)?.let { activity.startPhoneActivity(it) }
            // Builds the path from the first argument; for reservation 34 it is
            // /ticket/reservation/34/modify.
            1 -> BasicWebViewLauncher.open(activity, "/ticket/reservation/$p1/modify", "Modify Reservation")
            else -> shareFacility(
                p1 as Context,
                configuration.EXTERNAL_URL + FACILITY_PATH + activity.viewModel.stateFlow.value.facility?.facilityId,
            )
        }
    }
}
