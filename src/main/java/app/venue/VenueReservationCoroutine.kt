/*
 * Runs the venue reservation requests, either creating the reservation or fetching its price. Each
 * flow's errors go to VenueBookErrorHandler and its values to VenueBookStateCollector, both built
 * with kinds that match the response type, so failures and results surface on the same booking
 * activity.
 */
package app.venue

import com.seltalor.r1smobile.activities.venue.item.VenueBookActivity
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.venueAPI
import com.seltalor.r1smobile.model.GetVenueReservationPriceRequest
import com.seltalor.r1smobile.model.VenueReservationRequest
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun runVenueReservation(kind: Int, reservationRequest: VenueReservationRequest, activity: VenueBookActivity) {
    when (kind) {
        // Creation uses error kind 2, which shows a dialog, and collector kind 0, which opens the
        // reservation page in a web view.
        0 -> venueAPI.createReservation(reservationRequest)
            .handleErrors(VenueBookErrorHandler(activity, 2))
            .collect(VenueBookStateCollector(activity, 0))
        else -> {
            val request = GetVenueReservationPriceRequest(
                reservationRequest = reservationRequest,
            )
            // Kind 3 falls through to the last branch of both handlers. An error resets the total
            // price to zero, and a result shows the price.
            venueAPI.getReservationPrice(getVenueReservationPriceRequest = request)
                .handleErrors(VenueBookErrorHandler(activity, 3))
                .collect(VenueBookStateCollector(activity, 3))
        }
    }
}

/**
 * Runs [runVenueReservation] for [request] in a coroutine of [activity]: kind 0 creates the
 * reservation, any other kind fetches its price.
 */
class VenueReservationCoroutine(
    private val request: VenueReservationRequest,
    private val activity: VenueBookActivity,
    private val continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = runVenueReservation(kind, request, activity)
}
