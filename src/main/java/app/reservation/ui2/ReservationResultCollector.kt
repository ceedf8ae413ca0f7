/*
 * Receives a loaded reservation, writes it into the detail view model's state, then fetches its
 * campground and its campsite through the camping API. Each request reports failures to
 * ReservationErrorHandler, which clears the loading flags and stores a message. The campground
 * response updates the state directly, while the campsite response goes to ReservationCollector
 * mode 1. Because collect suspends until its flow finishes, the campsite request starts only after
 * the campground flow is done.
 */
package app.reservation.ui2

import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.getCampingAPI
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.GetCampgroundResponse
import com.seltalor.r1smobile.model.ReservationBase
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Stores the loaded reservation, then its campground, then hands its campsite to [ReservationCollector]
 * mode 1, which builds the screen's texts and payment summary.
 */
class ReservationResultCollector(val viewModel: ReservationViewModel, val clearCache: Boolean, val mode: Int) :
    FlowCollector<ReservationBase?> {
    override suspend fun emit(value: ReservationBase?) {
        // Loading and refreshing end as soon as any result arrives, even a null one, so the
        // spinner stops before the campground and campsite come in.
        viewModel.uiState.update { it.copy(isLoading = false, isRefreshing = false, orderReservation = value) }
        // A null reservation, or one without order details, stops here and leaves the campground
        // and campsite as they were. Otherwise the campground is looked up by the order details'
        // location id, falling back to the reservation's own.
        val details = value?.orderDetails ?: return
        (details.locationId ?: value.locationId)?.let { id ->
            getCampingAPI().getCampground(id, clearCache).handleErrors(ReservationErrorHandler(viewModel, mode))
                .collect { response: GetCampgroundResponse -> viewModel.uiState.update { it.copy(campground = response.campground) } }
        }
        // A missing campsite id skips this request.
        details.campsiteId?.let { id ->
            getCampingAPI().getCampsite(id, clearCache).handleErrors(ReservationErrorHandler(viewModel, mode))
                .collect(ReservationCollector(viewModel, 1))
        }
    }
}

/** Ends the loading state of [viewModel] with the error's message. */
class ReservationErrorHandler(val viewModel: ReservationViewModel, val kind: Int) : (ApiError?, Throwable?) -> Unit {
    override fun invoke(error: ApiError?, throwable: Throwable?) {
        viewModel.uiState.update {
            // The API error's message wins over the exception's; with both null, the error field
            // becomes null.
            it.copy(isLoading = false, isRefreshing = false, error = error?.message ?: throwable?.message)
        }
    }
}
