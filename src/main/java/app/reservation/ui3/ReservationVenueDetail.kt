/*
 * Collectors and handlers that drive the venue reservation detail load. loadReservation sets the
 * refresh flag and launches ReservationLoader in the view model's scope. The loaded reservation
 * arrives in CampgroundNavigationEvent, which stores it, builds the payment summary and starts the
 * facility search and the tour load. VenueStateCollector writes those two results into the state,
 * and ReservationErrorHandler clears the loading flags with a message when a request fails. All of
 * them write through the view model's uiStateFlow with update.
 */
package app.reservation.ui3

import androidx.lifecycle.viewModelScope
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.ReservationBase
import com.seltalor.r1smobile.model.SearchResultData
import com.seltalor.r1smobile.model.TicketFacility
import com.seltalor.r1smobile.model.Tour
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** A failed request of the venue reservation screen ([kind] 0 its tour, 1 the reservation or its facility). */
class ReservationErrorHandler(private val viewModel: ReservationVenueViewModel, private val kind: Int) :
    (ApiError?, Throwable?) -> Unit {
    override fun invoke(error: ApiError?, throwable: Throwable?) {
        // The log line names the request kind, so a failed tour request can be told apart from a
        // failed reservation or facility request.
        LogHelper.print("ReservationVenue", "request $kind failed: ${error?.message ?: throwable?.message}")
        viewModel.uiStateFlow.update { it.copy(isLoading = false, isRefreshing = false, error = error?.message ?: throwable?.message) }
    }
}

/** The venue reservation, loaded: its summary, its facility and its tour follow. */
class CampgroundNavigationEvent(
    private val viewModel: ReservationVenueViewModel,
    private val refresh: Boolean,
    private val kind: Int,
) : FlowCollector<ReservationBase> {
    override suspend fun emit(value: ReservationBase) {
        // The reservation goes into the state before the summary is built and the two follow-up
        // requests start.
        viewModel.uiStateFlow.update { it.copy(orderReservation = value) }
        viewModel.buildPaymentSummary()
        viewModel.requestEntitySearch()
        viewModel.loadTour(refresh)
    }
}

/** Kind 0: the facility found by its entity id (place, picture); any other kind: the reservation's tour. */
class VenueStateCollector(private val viewModel: ReservationVenueViewModel, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Kind 0 takes the entity search result. Any other kind takes the tour, and of the two it
        // is the only one that also ends the loading and refreshing flags.
        when (kind) {
            // Only the first search result is used; a null result or an empty list leaves the
            // facility unchanged.
            0 -> (value as SearchResultData?)?.results?.firstOrNull()?.let { item ->
                viewModel.uiStateFlow.update {
                    // Coordinates arrive as strings and are parsed, so "45.2" gives 45.2 while ""
                    // gives null. The purchase minimums and limits are left null.
                    it.copy(
                        facility = TicketFacility(
                            facilityId = item.entityId,
                            facilityName = item.name,
                            facilityLatitude = item.latitude?.toDoubleOrNull(),
                            facilityLongitude = item.longitude?.toDoubleOrNull(),
                            purchaseMinimums = null,
                            purchaseLimits = null,
                        ),
                        previewImageUrl = item.previewImageUrl,
                    )
                }
            }
            else -> viewModel.uiStateFlow.update { it.copy(isLoading = false, isRefreshing = false, tour = value as Tour?) }
        }
    }
}

/** Loads reservation [reservationId] ([refresh]: from the server). */
fun ReservationVenueViewModel.loadReservation(reservationId: String, refresh: Boolean) {
    // Only isRefreshing is set and isLoading keeps its value, so a resume reload with refresh
    // false shows no new indicator.
    uiStateFlow.update { it.copy(isRefreshing = refresh) }
    // ReservationLoader kind 1 is the same path that CampgroundViewModel's reload takes for venue
    // reservations.
    viewModelScope.launch { ReservationLoader(1, reservationId, refresh, this@loadReservation).load() }
}
