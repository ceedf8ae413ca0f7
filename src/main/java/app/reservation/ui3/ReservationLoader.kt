/*
 * Loads one flow chosen by type, passes its errors to a handler and collects its values into
 * objects built with the view model. load suspends until that flow finishes.
 */
package app.reservation.ui3

import app.collectors.CollectorDispatch
import app.venue2.ViewModelErrorLogger
import com.seltalor.r1smobile.api.orderAPI
import com.seltalor.r1smobile.api.ratingsReviewsAPI
import com.seltalor.r1smobile.api.base.handleErrors

// Type 0 loads the reservation's ratings, any other type loads the reservation itself.
internal class ReservationLoader(
    private val type: Int,
    private val orderKey: String,
    private val refresh: Boolean,
    private val vm: ReservationVenueViewModel
) {
    suspend fun load() {
        if (type != 0) {
            // The reservation branch passes refresh to both the request and its collector. The
            // ratings branch gives refresh only to the request and passes orderKey to its
            // collector.
            orderAPI.getReservation(orderKey, refresh)
                .handleErrors(ReservationErrorHandler(vm, 1))
                .collect(CampgroundNavigationEvent(vm, refresh, 1))
        } else {
            ratingsReviewsAPI.getReservationRatings(refresh)
                .handleErrors(ViewModelErrorLogger(18))
                .collect(CollectorDispatch(26, vm, orderKey))
        }
    }
}
