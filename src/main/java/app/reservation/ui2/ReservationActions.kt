/*
 * Turns the reservation detail screen's two-argument callbacks into actions on the activity. Each
 * action casts its untyped arguments to the types it needs. Most build a path under
 * /account/orders/{orderId}/reservations/{reservationId} and open it through BasicWebViewLauncher.
 * ReservationActions picks one of them by a kind number and creates a fresh action on every call.
 */
package app.reservation.ui2

import android.content.Intent
import app.web.BasicWebViewLauncher
import com.seltalor.r1smobile.activities.account.reservation.camping.ReservationCampingDetailComposeActivity
import com.seltalor.r1smobile.activities.camping.campsite.CampsiteActivity
import com.seltalor.r1smobile.utilities.openInMap
import com.seltalor.r1smobile.utilities.startActivityAnimated
import com.seltalor.r1smobile.R

class RequestRefundAction(val activity: ReservationCampingDetailComposeActivity) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        // Both casts throw ClassCastException unless the arguments are Strings. For example, order
        // "A1" and reservation "R7" give /account/orders/A1/reservations/R7/refund.
        val orderId = p1 as String
        val reservationId = p2 as String
        val path = "/account/orders/${orderId}/reservations/${reservationId}/refund"
        // The title is the literal "Request Refund", while the string resource is passed only as
        // the screen name.
        BasicWebViewLauncher.open(
            activity = activity,
            url = path,
            title = "Request Refund",
            screenName = activity.getString(R.string.reservation_request_refund),
        )
    }
}

class OpenCampsiteAction(val activity: ReservationCampingDetailComposeActivity) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        // p1 goes out under the extra key campgroundId and p2 under campsiteId; both must be
        // Strings.
        val id = p1 as String
        val siteId = p2 as String
        val intent = Intent(activity, CampsiteActivity::class.java)
        intent.putExtra("campgroundId", id)
        intent.putExtra("campsiteId", siteId)
        activity.startActivityAnimated(intent)
    }
}

class OpenMapAction(val activity: ReservationCampingDetailComposeActivity) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        // p1 must be a boxed Double latitude and p2 a Double longitude; Int or Float values fail
        // the cast.
        val latitude = p1 as Double
        val longitude = p2 as Double
        activity.openInMap(latitude, longitude)
    }
}

class ModifyDatesAction(val activity: ReservationCampingDetailComposeActivity) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        val orderId = p1 as String
        val reservationId = p2 as String
        // The path is split across two literals, giving
        // /account/orders/{orderId}/reservations/{reservationId}/camping/modifyCampsiteDates.
        val path = "/account/orders/${orderId}/reservations/${reservationId}/camping/" +
                "modifyCampsiteDates"
        BasicWebViewLauncher.open(
            activity = activity,
            url = path,
            title = activity.getString(R.string.modify_dates_title),
        )
    }
}

class CancelReservationAction(val activity: ReservationCampingDetailComposeActivity) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        val orderId = p1 as String
        val reservationId = p2 as String
        val url = "/account/orders/${orderId}/reservations/${reservationId}/camping/" +
                "cancelReservation"
        // This action builds the intent and launches it through the activity's resultLauncher,
        // whereas the other web actions open their page directly.
        val intent = BasicWebViewLauncher.createIntent(
            context = activity,
            url = url,
            title = activity.getString(R.string.cancel_reservation_title),
        )
        activity.resultLauncher.launch(intent)
    }
}

class ReviewAction(val activity: ReservationCampingDetailComposeActivity) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        val orderId = p1 as String
        val reservationId = p2 as String
        // With order "A1" and reservation "R7", this gives
        // /account/orders/A1/reservations/R7/review/rating, titled with the literal "Review".
        val path = "/account/orders/${orderId}/reservations/${reservationId}/" +
                "review/rating"
        BasicWebViewLauncher.open(
            activity = activity,
            url = path,
            title = "Review",
        )
    }
}

/** The detail screen's actions in the form the screen lambdas build: [kind] 1 to 6 is one of the actions above, in order. */
class ReservationActions(val activity: ReservationCampingDetailComposeActivity, val kind: Int, val flags: Byte) : (Any?, Any?) -> Unit {
    /**
     * Any kind other than 1 to 5, including 0 or a negative value, runs ReviewAction.
     */
    override fun invoke(p1: Any?, p2: Any?) = when (kind) {
        1 -> RequestRefundAction(activity)(p1, p2)
        2 -> OpenCampsiteAction(activity)(p1, p2)
        3 -> OpenMapAction(activity)(p1, p2)
        4 -> ModifyDatesAction(activity)(p1, p2)
        5 -> CancelReservationAction(activity)(p1, p2)
        else -> ReviewAction(activity)(p1, p2)
    }
}
