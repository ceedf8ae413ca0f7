/*
 * Loads one of two reservation sources into ReservationViewModel. Mode 0 collects reservation
 * ratings through CollectorDispatch; any other mode loads the reservation itself by id through
 * ReservationResultCollector.
 */
package app.reservation.ui2

import app.collectors.CollectorDispatch
import com.seltalor.r1smobile.api.getOrderAPI
import com.seltalor.r1smobile.api.getRatingsReviewsAPI
import com.seltalor.r1smobile.api.base.handleErrors
import app.venue2.ViewModelErrorLogger

suspend fun reservationLoadTask(
    mode: Int,
    id: String,
    clearCache: Boolean,
    viewModel: ReservationViewModel,
) {
    // clearCache goes to the API; in this branch id is not part of the request and is only handed
    // to the collector.
    if (mode == 0) {
        val reservationReviewsFlow = getRatingsReviewsAPI().getReservationRatings(clearCache)
        reservationReviewsFlow.handleErrors(errorHandler = ViewModelErrorLogger(18))
            .collect(
                collector = CollectorDispatch(
                    13,
                    viewModel,
                    id
                )
            )
    } else {
        // collect suspends until the flow completes, so the caller resumes only after every
        // emitted value is handled.
        val multiRegionReservationFlow = getOrderAPI().getReservation(id, clearCache)
        multiRegionReservationFlow.handleErrors(errorHandler = ReservationErrorHandler(viewModel, 2))
            .collect(
                ReservationResultCollector(
                    viewModel = viewModel,
                    clearCache = clearCache,
                    mode = 1
                )
            )
    }
}
