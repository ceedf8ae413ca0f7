/*
 * Performs one of several server requests inside a coroutine and sends the answers to the screen
 * that asked. kind picks the branch, and first and second carry its inputs, cast to the types that
 * branch expects. An instance is a suspend function of the scope, so it can be passed as a launch
 * block. Most branches chain flows: handleErrors attaches the failure handler and collect hands
 * values to a collector object. Because collect suspends until its flow ends, each later step of a
 * branch waits for the earlier one.
 */
package app.coroutines2

import android.location.Location
import app.actions.ResultCollector
import app.availability.alerts.AlertsDataCollector
import app.availability.alerts.AlertsErrorHandler
import app.availability.alerts.AvailabilityStateHolder
import app.callbacks2.LambdaDispatcher
import app.coroutines3.HomeViewModel
import app.coroutines3.MwAnnouncementsResetAction
import app.evvinix.ApiErrorHandler
import app.evvinix.TourDataCollector
import app.evvinix.TourLoadLambda
import app.search.state.ToursViewModel as PositionHandler
import app.reservation.torsatia.ApiErrorCallback
import app.reservation.torsatia.FacilityCollector2
import app.reservation.torsatia.TorsaTiaTicketViewModel
import app.reservation.ui3.ReservationErrorHandler
import app.reservation.ui3.ReservationVenueViewModel
import app.reservation.ui3.VenueStateCollector
import app.torsatia.FacilityDetailsCollector
import app.tour.ui.TourSelectionCollector
import app.tour.ui.TourSelectionErrorHandler
import app.zentenix.state.SearchViewModel as LocationTracker
import app.venue2.ViewModelErrorLogger
import com.seltalor.r1smobile.activities.torsatia.detail.TorsaTiaDetailsFragment
import com.seltalor.r1smobile.activities.torsatia.selection.TorsaTiaTourSelectionActivity
import com.seltalor.r1smobile.activities.tour.selection.TourSelectionActivity
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.getJalmeRelAPI
import com.seltalor.r1smobile.api.getOrderAPI
import com.seltalor.r1smobile.api.getUtilApi
import com.seltalor.r1smobile.api.ratingsReviewsAPI
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.api.ticketsAPI
import com.seltalor.r1smobile.api.torsaTiaAPI
import com.seltalor.r1smobile.model.JalmeRelDetail
import com.seltalor.r1smobile.model.SearchRequestData
import com.seltalor.r1smobile.utilities.dates.formatYearMonthDate
import com.seltalor.r1smobile.utilities.dates.orNow
import java.util.Date
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Request coroutines launched by several screens; [kind] selects the request and where its answer
 * goes. The two-argument form is the home screen's connection check.
 */
@Suppress("UNCHECKED_CAST")
class ApiCallCoroutine private constructor(
    private val first: Any?,
    private val second: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Fixes kind at 0, so first must be the HomeViewModel and second the optional action.
     */
    constructor(viewModel: HomeViewModel, action: MwAnnouncementsResetAction?) : this(viewModel, action, 0)

    /**
     * The continuation is accepted but not kept. Only the two inputs and kind are stored.
     */
    constructor(first: Any?, second: Any?, continuation: Continuation<*>?, kind: Int) : this(first, second, kind)

    override suspend fun invoke(scope: CoroutineScope) {
        // Any kind not listed, such as 1 or 4, falls to the tour selection branch and casts first
        // to TourSelectionActivity.
        when (kind) {
            // The home screen's connection check: the result goes into the state, then the action runs.
            0 -> {
                val viewModel = first as HomeViewModel
                val connected = getUtilApi().hasInternetConnection()
                // The result and the checking flag change in one atomic update. A null action
                // means nothing runs after it.
                viewModel.uiState.update { it.copy(hasInternetConnection = connected, isCheckingConnection = false) }
                (second as MwAnnouncementsResetAction?)?.invoke()
            }
            // The tickets of a ticket reservation: the reservation, its facility and tour, then the tickets.
            2 -> {
                val viewModel = first as ViewTicketViewModel
                val reservationId = second as String
                // Every later request runs inside this collector. Each reservation the flow emits
                // triggers the facility, tour and ticket requests in that order, and none run
                // before a reservation arrives.
                getOrderAPI().getReservation(reservationId, false)
                    .handleErrors { _, _ -> viewModel.showNoTickets() }
                    .collect { reservation ->
                        viewModel.stateFlow.update { it.copy(orderReservation = reservation) }
                        // A null locationId becomes an empty id, and that same id is used for both
                        // the facility request and the tickets request.
                        val facilityId = reservation.locationId.orEmpty()
                        ticketsAPI.getFacility(facilityId).handleErrors(ViewModelErrorLogger(18))
                            .collect { facility -> viewModel.stateFlow.update { it.copy(facility = facility) } }
                        // The tour is requested only when the reservation has order details with a
                        // tour id.
                        reservation.orderDetails?.tourId?.let { tourId ->
                            ticketsAPI.getTour(tourId).handleErrors(ViewModelErrorLogger(18))
                                .collect { tour -> viewModel.stateFlow.update { it.copy(tour = tour) } }
                        }
                        ticketsAPI.getReservedTickets(facilityId, reservationId)
                            .handleErrors { _, _ -> viewModel.showNoTickets() }
                            .collect(ResultCollector(viewModel, 22))
                        // Runs after the tickets flow ends, with the page read from the state at
                        // that moment.
                        LambdaDispatcher(viewModel, 4).invoke(viewModel.stateFlow.value.currentPage)
                    }
            }
            // The rating summary of a timed-entry facility.
            3 -> ratingsReviewsAPI.getSummary(first as String, "Timed Entry")
                .handleErrors(ViewModelErrorLogger(18))
                .collect(FacilityDetailsCollector(second as TorsaTiaDetailsFragment, 6))
            // A timed-entry ticket reservation, then its facility and tours.
            11 -> {
                val viewModel = first as TorsaTiaTicketViewModel
                val reservationId = second as String
                // The error handler and the collector both get the view model. The collector also
                // gets the reservation id.
                torsaTiaAPI.getTorsaTiaReservation(reservationId)
                    .handleErrors(ApiErrorCallback(viewModel, 2))
                    .collect(FacilityCollector2(viewModel, reservationId, 1))
            }
            // The location of a venue reservation, for its preview image.
            15 -> {
                // Here the order is reversed: first is the search request and second is the view
                // model.
                val viewModel = second as ReservationVenueViewModel
                searchAPI.search(first as SearchRequestData, true)
                    .handleErrors(ReservationErrorHandler(viewModel, 1))
                    .collect(VenueStateCollector(viewModel, 0))
            }
            // The timed-entry tour's times on the chosen day, then its prices.
            17 -> {
                val activity = first as TorsaTiaTourSelectionActivity
                val date = (second as Date?).orNow()
                // A missing facility or facility id sends an empty id.
                torsaTiaAPI.getFacilityDateAvailability(activity.facility?.facilityId.orEmpty(), date.formatYearMonthDate())
                    .handleErrors(ApiErrorHandler(activity, 1))
                    .collect(TourDataCollector(activity, 1))
                // Runs only after the availability flow has ended, and receives this coroutine's
                // scope.
                TourLoadLambda(activity, 1).invoke(scope)
            }
            // Removes an availability alert; the list is loaded again when the server confirms it.
            20 -> {
                val alert = first as JalmeRelDetail
                val viewModel = second as AvailabilityStateHolder
                // The handler and the collector both receive the same holder.
                getJalmeRelAPI().deleteJalmeRel(alert.notificationID)
                    .handleErrors(AlertsErrorHandler(viewModel, 0))
                    .collect(AlertsDataCollector(viewModel, 0))
            }
            // No fresh location: the last stored one is used, if any.
            25 -> {
                // A null location ends the coroutine without calling either receiver. Otherwise
                // LocationTracker gets the location before PositionHandler.
                val location: Location = searchAPI.getMyLocation() ?: return
                (first as LocationTracker).onLocationReceived(location)
                (second as PositionHandler).onLocationReceived(location)
            }
            // The tour's prices, then its times on the chosen day (choosing a time lists the guest types at those prices).
            else -> {
                val activity = first as TourSelectionActivity
                val date = (second as Date?).orNow()
                val facilityId = activity.facility?.facilityId.orEmpty()
                // Pricing is collected first, and the availability request starts only after that
                // flow ends. The two collectors differ only in kind: 1 for pricing and 0 for
                // times. The casts to FlowCollector<Any?> are unchecked.
                ticketsAPI.getFacilityToursPricing(facilityId)
                    .handleErrors(TourSelectionErrorHandler(activity, 1))
                    .collect(TourSelectionCollector(activity, 1) as FlowCollector<Any?>)
                ticketsAPI.getFacilityDateAvailability(facilityId, date.formatYearMonthDate())
                    .handleErrors(TourSelectionErrorHandler(activity, 0))
                    .collect(TourSelectionCollector(activity, 0) as FlowCollector<Any?>)
            }
        }
    }
}
