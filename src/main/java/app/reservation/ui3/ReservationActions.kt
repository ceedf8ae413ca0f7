/*
 * Runs one of several reservation screen actions through a single two-argument function, chosen by
 * an integer type fixed at construction. Type 0 treats the arguments as a composer and changed
 * flags and composes the activity's Content. Type 1 opens a map at the given latitude and
 * longitude. Type 2 builds a cancel path from the order and reservation ids and opens it in a web
 * view with a localized title. Any other type opens the review-rating path instead. Each branch
 * casts its arguments, so mismatched or null arguments throw.
 */
package app.reservation.ui3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.web.BasicWebViewLauncher
import com.seltalor.r1smobile.R.string
import com.seltalor.r1smobile.activities.account.reservation.venue.ReservationVenueComposeActivity
import com.seltalor.r1smobile.utilities.openInMap

class ReservationActions(
    private val activity: ReservationVenueComposeActivity,
    private val type: Int
) : (Any?, Any?) -> Unit {

    override fun invoke(p1: Any?, p2: Any?) {
        when (type) {
            0 -> {
                // Wrapping activity.Content in a composable lambda and casting it lets plain code
                // call it with the caller's composer and flags.
                val content: @Composable () -> Unit = {
                activity.Content()
                }
                (content as (Composer, Int) -> Unit)(p1 as Composer, p2 as Int)
            }

            1 -> {
                val latitude = p1 as Double
                val longitude = p2 as Double
                activity.openInMap(latitude, longitude)
            }

            2 -> {
                val orderId = p1 as String
                val resId = p2 as String
                // Example: orderId "12" and resId "7" give a path ending in
                // /orders/12/reservations/7/cancel, passed to BasicWebViewLauncher unchanged.
                val orderUrl =
                    "/account/orders/$orderId/reservations/$resId/cancel"
                BasicWebViewLauncher.open(
                    activity,
                    orderUrl,
                    activity.getString(string.reservation_cancel_weblink_title)
                )
            }

            else -> {
                val orderId = p1 as String
                val resId = p2 as String
                val orderUrl =
                    "/account/orders/$orderId/reservations/$resId/review/rating"
                // Unlike the cancel branch, the title here is the literal "Review", not a string
                // resource.
                BasicWebViewLauncher.open(
                    activity,
                    orderUrl,
                    "Review"
                )
            }
        }
    }
}

/** [ReservationActions] in the form the screen lambdas build; [flags] is unused. */
class VenueReservationActions(activity: ReservationVenueComposeActivity, type: Int, flags: Byte) : (Any?, Any?) -> Unit {
    /**
     * Every call goes to this one ReservationActions, built once with the same activity and type.
     */
    private val actions = ReservationActions(activity, type)

    override fun invoke(p1: Any?, p2: Any?) = actions(p1, p2)
}
