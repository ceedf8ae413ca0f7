/*
 * Runs asynchronous work for screens in the camping, venue, search, login and reservation flows,
 * chosen by an integer kind and launched as a suspend block on a coroutine scope. invoke first
 * handles a lottery dismissal and otherwise hands off to run, which switches on kind. Each branch
 * casts the constructor's receiver and state to the types it needs, calls an API or view model,
 * and sends each flow through handleErrors with an error handler before collecting it into a
 * collector. Several branches run more than one request one after another in the same coroutine.
 */
package app.coroutines4

import android.content.Context
import android.location.Location
import app.actions.ResultCollector
import app.actions.StringHelpers
import app.calrotix.ErrorLogger
import app.icons.CampingDatesFlowCollector
import app.campground.ui.CampgroundCardUiModel
import app.zentenix.state.NavigateToCampground
import app.zentenix.state.SearchViewModel
import app.zentenix.state.ShowError
import app.flow.SwitchingCollector
import app.search.compose.CallbackDispatcher
import login.BiometricResultCollector
import login.LoginViewModel
import app.venue.VenueItemCallback
import app.venue.VenueItemCollector
import app.venue.ui.VenueDetailCollector
import app.venue.ui.VenueDetailsCallback
import app.venue2.ReservationResultCollector
import app.reservation3.VenueReservationViewModel
import app.venue2.ViewModelErrorLogger
import com.seltalor.r1smobile.activities.camping.CampingDatesActivity
import com.seltalor.r1smobile.activities.camping.DayUseDatesActivity
import com.seltalor.r1smobile.activities.venue.detail.VenueDetailsFragment
import com.seltalor.r1smobile.activities.venue.item.VenueItemFragment
import com.seltalor.r1smobile.activities.venue.list.VenueListFragment
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.campingAPI
import com.seltalor.r1smobile.api.communicationsAPI
import com.seltalor.r1smobile.api.favoriteAPI
import com.seltalor.r1smobile.api.ratingsReviewsAPI
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.api.venueAPI
import com.seltalor.r1smobile.model.CampingAvailabilityRequestData
import com.seltalor.r1smobile.model.LoginRequest
import com.seltalor.r1smobile.model.SearchRequestData
import com.seltalor.r1smobile.model.VenueReservationRequest
import com.seltalor.r1smobile.utilities.dates.orNow
import com.seltalor.r1smobile.utilities.dates.parseDateStringUTC
import app.lottery.LotteryHost
import app.lottery.LotteryState
import java.util.ArrayList
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.update

/**
 * Runs one of several suspend tasks, chosen by kind. Each branch casts receiver, state and scope
 * to the types it expects, so a mismatched argument fails with ClassCastException. The kinds that
 * were copies of library internals (text input, scrolling, gestures, sensors, pull refresh) do
 * nothing here.
 */
class CoroutineBlock(
    val kind: Int,
    val receiver: Any?,
    val state: Any? = null,
) : suspend (CoroutineScope) -> Unit {

    /** The launched form: the state, its owner, an unused continuation and the kind. */
    constructor(state: Any?, receiver: Any?, continuation: Continuation<*>?, kind: Int) : this(kind, receiver, state)

    /**
     * The LotteryState check comes before kind is looked at, so a LotteryState in state always
     * takes this path, whatever the kind, and run is never reached.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // The site-wide announcement was dismissed: the sheet is hidden.
        if (state is LotteryState) {
            (receiver as LotteryHost).state.update { it.copy(visible = false) }
            return
        }
        run(scope)
    }

    /**
     * scope is typed Any? here; only kinds 17 and 22 cast it to CoroutineScope. The value returned
     * is always Unit, whatever branch ran.
     */
    suspend fun run(scope: Any?): Any? {
        when (kind) {
            0 -> { // FavoriteAPI flows
            }

            1 -> {
            }

            2 -> {
            }

            3 -> {
            }

            4 -> {
            }

            5 -> {
            }

            6 -> {
                // Kinds 6 and 7 send the same availability request with the same false flag. They
                // differ only in the error logger's number and in the collector that receives
                // results.
                campingAPI
                    .fetchCampgroundMonthlyAvailability(
                        state as CampingAvailabilityRequestData,
                        false
                    )
                    .handleErrors(ErrorLogger(6))
                    .collect(
                        CampingDatesFlowCollector(receiver as CampingDatesActivity, 5)
                    )
            }

            7 -> { // CampingAPI for DayUse
                campingAPI
                    .fetchCampgroundMonthlyAvailability(
                        state as CampingAvailabilityRequestData,
                        false
                    )
                    .handleErrors(ErrorLogger(7))
                    .collect(ResultCollector(receiver as DayUseDatesActivity, 28))
            }

            8 -> {
                // "LotteriesList" takes priority over every other destination.
                    // Any other non-empty destination opens details, with missing ids sent as
                    // empty strings. With no destination, details open only if a secondary id is
                    // present. With neither, nothing is sent.
            }

            9 -> {
            }

            10 -> {
            }

            11 -> {
            }

            12 -> {
                // A null message from the Error falls back to the fixed campground-load text.
                val message = (receiver as Error).message ?: "Failed to load campgrounds"
            }

            13 -> {
                // Here receiver is the view model and state is an optional Location.
                val viewModel = receiver as SearchViewModel
                val location = state as Location?
                if (location != null) {
                    // The location is stored before onLocationReceived runs, so lastLocation is
                    // already current inside that handler. With no location, plain search results
                    // are fetched instead.
                    viewModel.lastLocation = location
                    viewModel.onLocationReceived(location)
                } else {
                    viewModel.fetchSearchResults()
                }
            }

            14 -> {
            }

            15 -> {
            }

            16 -> {
                val fragment = receiver as VenueDetailsFragment
                // collect suspends until its flow completes, so the alerts request below starts
                // only after the search flow finishes.
                searchAPI.search(state as SearchRequestData, true)
                    .handleErrors(VenueDetailsCallback(fragment, 1))
                    .collect(VenueDetailCollector(fragment, 2))
                // Alerts are looked up by the fragment's facilityId under the "Venue Reservations"
                // category.
                communicationsAPI.getAlerts(fragment.facilityId, "Venue Reservations")
                    .handleErrors(ErrorLogger(10))
                    .collect(VenueDetailCollector(fragment, 3))
            }

            17 -> {
                val fragment = receiver as VenueItemFragment
                listOf(
                    scope as CoroutineScope,
                    StringHelpers.concat3(
                        fragment.venueFacilityId,
                        "_",
                        fragment.venueId
                    ),
                    "vr-venue",
                    "VenueItemFragment"
                )
                // The filter query holds a single "asset_id:" term built from the venue facility
                // id. Kind 22 builds its filter from "entity_id:" instead.
                val data = SearchRequestData()
                val list = ArrayList<String>(1)
                list.add("asset_id:" + fragment.venueFacilityId)
                data.fq = list
                searchAPI.search(data, true)
                    .handleErrors(VenueItemCallback(fragment, 0))
                    .collect(VenueItemCollector(fragment, 3))
                communicationsAPI.getAlerts(fragment.venueFacilityId, "Venue Reservations")
                    .handleErrors(ErrorLogger(13))
                    .collect(VenueItemCollector(fragment, 4))
            }

            18 -> {
                val fragment = receiver as VenueItemFragment
                // A null start date skips parsing through the safe call, and the nullable result
                // goes through orNow before the availability request.
                val startDate = (state as SearchRequestData).startDate
                val date = (startDate?.parseDateStringUTC()).orNow()
                venueAPI.getVenueAvailability(fragment.venueId, date)
                    .handleErrors(VenueItemCallback(fragment, 4))
                    .collect(VenueItemCollector(fragment, 5))
            }

            19 -> { // ratings summary
                val fragment = receiver as VenueItemFragment
                // state carries the id string whose summary is fetched, under the fixed "Venue"
                // type.
                ratingsReviewsAPI
                    .getSummary(
                        state as String,
                        "Venue"
                    )
                    .handleErrors(VenueItemCallback(fragment, 5))
                    .collect(VenueItemCollector(fragment, 6))
            }

            20 -> {
            }

            21 -> {
            }

            22 -> {
                val fragment = receiver as VenueListFragment
                listOf(
                    scope as CoroutineScope,
                    fragment.venueFacilityId,
                    "asset",
                    "VenueListFragment"
                )
                val data = SearchRequestData()
                // Here the filter is a read-only single-item list, where kind 17 builds an
                // ArrayList.
                data.fq = listOf("entity_id:" + fragment.venueFacilityId)
                searchAPI.search(data, true)
                communicationsAPI.getAlerts(fragment.venueFacilityId, "Venue Reservations")
                venueAPI.getVenueFacility(fragment.venueFacilityId)
                // The date comes from the search API's latest request, not from this block's
                // state. It may be null, and it is passed to SwitchingCollector unchanged.
                val startDate = searchAPI.latestSearchRequest.startDate
                val date = startDate?.parseDateStringUTC()
                venueAPI.getVenues(fragment.venueFacilityId)
                    .handleErrors(CallbackDispatcher(fragment, 13))
                    .collect(SwitchingCollector(13, fragment, date))
            }

            23 -> {
            }

            24 -> {
                // In this branch and in kind 25 the roles are swapped: state holds the view model
                // and receiver holds the request.
                val viewModel = state as LoginViewModel
                val biometricManager = viewModel.biometricManager
                // Collection happens only when both the biometric manager and its result flow are
                // non-null. Otherwise the branch returns without doing anything.
                if (biometricManager != null) {
                    val result = biometricManager.result
                    if (result != null) {
                        // The login request from receiver goes to the collector along with the
                        // view model, so each biometric result is handled with that request.
                        result.collect(
                            BiometricResultCollector(viewModel, receiver as LoginRequest)
                        )
                    }
                }
            }

            25 -> {
                val viewModel = state as VenueReservationViewModel
                // Reservation errors go to a view-model error logger instead of the screen
                // callbacks used by the venue branches, and results go back to the reservation
                // view model.
                venueAPI
                    .createReservation(
                        receiver as VenueReservationRequest,
                    )
                    .handleErrors(ViewModelErrorLogger(2))
                    .collect(ReservationResultCollector(viewModel, 2))
            }

            26 -> {
            }

            27 -> {
            }

            28 -> {
            }

            else -> {
            }
        }
        // invoke ignores this value; it exists only to satisfy run's Any? return type.
        return Unit
    }
}
