/*
 * Holds the venue booking form's state and its server calls. start takes the opening arguments
 * once, fills in the titles and count limits, then refresh loads availability into timeSlots.
 * Every selection goes through select, which updates the state and calls refreshTimes to recheck
 * canReserve and request a new price quote, cancelling the one still running. onPurchaseClick
 * builds a VenueReservationRequest from the current state and slot and submits it; results go to
 * ReservationResultCollector and failures to VenueBookErrorHandler.
 */
package app.reservation3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.venue2.ReservationResultCollector
import com.seltalor.r1smobile.activities.venue.v2.book.VenueBookComposeActivity
import com.seltalor.r1smobile.api.accountAPI
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.venueAPI
import com.seltalor.r1smobile.model.GetVenueReservationPriceRequest
import com.seltalor.r1smobile.model.VenueAvailabilityData
import com.seltalor.r1smobile.model.VenueAvailabilityDataTime
import com.seltalor.r1smobile.model.VenueReservationRequest
import com.seltalor.r1smobile.utilities.dates.formatMonthDayYear
import com.seltalor.r1smobile.utilities.dates.formatYearMonthDate
import com.seltalor.r1smobile.utilities.formatToMoney
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The venue booking form: event type, time, event length, group size and vehicle count for one
 * venue on one date, with the price quote of that choice and the reservation it creates.
 */
class VenueReservationViewModel() : ViewModel() {

    /**
     * The form starts with every counter hidden and purchase disabled; start fills it in.
     */
    val uiStateFlow = MutableStateFlow(
        VenueBookUiState(
            isRefreshing = false, venueTitle = "", venueTitleContentDescription = "", subtitle = "",
            showApprovalWarning = false, eventTypeLabels = emptyList(), selectedEventTypeIndex = 0, dateDisplay = "",
            timeLabels = emptyList(), selectedTimeIndex = 0, usesPeriodTimeSlots = false,
            showEventLength = false, maxEventLengthValue = 0, selectedEventLength = 0,
            showGroupSize = false, maxGroupSizeValue = 0, selectedGroupSize = 0,
            showVehicleCount = false, maxVehicleCountValue = 0, selectedVehicleCount = 0,
            totalFormatted = 0.0.formatToMoney(), purchaseEnabled = false, isSubmitting = false,
        )
    )
    val uiState: StateFlow<VenueBookUiState> get() = uiStateFlow
    /**
     * This flow has no replay or buffer, so an event emitted while nothing collects is dropped.
     */
    val eventFlow = MutableSharedFlow<VenueBookAction>()

    /**
     * Set once by start; once it is non-null, any further start call is ignored.
     */
    var args: VenueBookArgs? = null
        private set
    /**
     * Free slots from the last availability response: either the start times of the first period
     * or whole periods. createReservationRequest reads them by casting to VenueAvailabilityData or
     * VenueAvailabilityDataTime.
     */
    private var timeSlots: List<Any> = emptyList()
    /**
     * The running price request, cancelled when a newer one starts, so an older quote can't land
     * after a newer one.
     */
    private var priceJob: Job? = null

    constructor(venue: com.seltalor.r1smobile.model.Venue?, facility: com.seltalor.r1smobile.model.VenueFacility?, searchResult: com.seltalor.r1smobile.model.SearchResultItemData?, date: java.util.Date?) : this() {
        start(VenueBookArgs(venue, facility, searchResult, date))
    }

    /** Takes the venue, facility, search result and date the screen was opened with, once. */
    fun start(args: VenueBookArgs) {
        // A second call is ignored, which keeps the selections made since the first call.
        if (this.args != null) return
        this.args = args
        val venue = args.venue
        val result = args.searchResultItem
        // Each limit comes from the first venue rule whose name starts with the prefix. With no
        // such rule the limit is 0, which hides that counter.
        val maxGroupSize = venue?.rules?.firstOrNull { it.name?.startsWith("MaxGroupSize") == true }?.value ?: 0
        val maxVehicles = venue?.rules?.firstOrNull { it.name?.startsWith("MaxNumberOfVehicles") == true }?.value ?: 0
        var subtitle = "Part of ${result?.name}"
        // City and state are appended only when both are present, e.g. "Part of Lake Park |
        // Springfield, IL".
        if (result?.city != null && result.stateCode != null) subtitle += " | ${result.city}, ${result.stateCode}"
        uiStateFlow.update {
            it.copy(
                venueTitle = venue?.name.orEmpty(),
                venueTitleContentDescription = venue?.name.orEmpty().replace("ft.", "feet"),
                subtitle = subtitle,
                showApprovalWarning = args.facility?.enableApproval == true,
                eventTypeLabels = venue?.tagsArray.orEmpty(),
                dateDisplay = args.date?.formatMonthDayYear().orEmpty(),
                showGroupSize = maxGroupSize > 0,
                maxGroupSizeValue = maxGroupSize,
                showVehicleCount = maxVehicles > 0,
                maxVehicleCountValue = maxVehicles,
            )
        }
        // The availability load starts only after the state holds the venue data set above.
        refresh()
    }

    /** Loads the venue's availability on the date; its free times fill the time choices. */
    fun refresh() {
        // Without a venue id nothing is loaded, and isRefreshing keeps its value.
        val venueId = args?.venue?.id ?: return
        uiStateFlow.update { it.copy(isRefreshing = true) }
        viewModelScope.launch {
            venueAPI.getVenueAvailability(venueId, args?.date)
                .handleErrors(VenueBookErrorHandler(this@VenueReservationViewModel, 0))
                .collect { response ->
                    val first = response.availability?.firstOrNull()
                    val startTimes = first?.startTimes
                    // If the first period lists start times, the free ones are those with nothing
                    // reserved. Otherwise the periods themselves are used, keeping those with
                    // reserved below total, e.g. 3 of 5 reserved stays and 5 of 5 is dropped. A
                    // null reserved or total counts as 0.
                    timeSlots = startTimes?.filter { (it.reserved ?: 0) == 0 }
                        ?: response.availability?.filter { (it.reserved ?: 0) < (it.total ?: 0) }.orEmpty()
                    val maxLength = first?.maxEventLength ?: 0
                    // The chosen time index is clamped into the new list, e.g. index 4 with 3
                    // slots becomes 2, and an empty list gives 0. Event length is shown only for
                    // start-time slots with a positive maximum.
                    uiStateFlow.update {
                        it.copy(
                            isRefreshing = false,
                            timeLabels = timeSlots.map { slot -> slot.toString() },
                            selectedTimeIndex = it.selectedTimeIndex.coerceIn(0, (timeSlots.size - 1).coerceAtLeast(0)),
                            usesPeriodTimeSlots = startTimes != null,
                            showEventLength = startTimes != null && maxLength > 0,
                            maxEventLengthValue = maxLength,
                        )
                    }
                    // Rechecks the form and quotes a price for the new slot list.
                    refreshTimes()
                }
        }
    }

    /** Re-checks the form and asks for the price of the current choice. */
    fun refreshTimes() {
        // The purchase flag is updated before the request is built, so it reflects the new
        // selection even when no request follows.
        uiStateFlow.update { it.copy(purchaseEnabled = canReserve()) }
        // Only a missing args yields null, so a quote is requested even while the form is
        // incomplete.
        val request = createReservationRequest() ?: return
        priceJob?.cancel()
        priceJob = viewModelScope.launch {
            venueAPI.getReservationPrice(GetVenueReservationPriceRequest(request))
                .handleErrors(VenueBookErrorHandler(this@VenueReservationViewModel, 1))
                .collect { price ->
                    uiStateFlow.update {
                        // The quote also clears isRefreshing, and a null total shows as zero.
                        it.copy(isRefreshing = false, totalFormatted = (price.total ?: 0.0).formatToMoney(), purchaseEnabled = canReserve())
                    }
                }
        }
    }

    /** A time and an event type are chosen, and each count the venue asks for is above zero. */
    fun canReserve(): Boolean {
        val state = uiStateFlow.value
        // Submitting blocks a new purchase, and the selected index must point at an existing slot.
        if (state.isSubmitting || timeSlots.getOrNull(state.selectedTimeIndex) == null) return false
        if (state.eventTypeLabels.getOrNull(state.selectedEventTypeIndex) == null) return false
        // A counter that is shown but still at 0 blocks the purchase; hidden counters are ignored.
        if (state.showEventLength && state.selectedEventLength == 0) return false
        if (state.showGroupSize && state.selectedGroupSize == 0) return false
        return !(state.showVehicleCount && state.selectedVehicleCount == 0)
    }

    /**
     * The same check as canReserve, used by onPurchaseClick.
     */
    fun isValid(): Boolean = canReserve()

    /**
     * Builds the request from args, the selected slot and the counts, and returns null only before
     * start.
     */
    fun createReservationRequest(): VenueReservationRequest? {
        val args = args ?: return null
        val state = uiStateFlow.value
        val slot = timeSlots.getOrNull(state.selectedTimeIndex)
        // The event type label becomes a lowercase, hyphenated key, e.g. "Birthday Party" gives
        // "birthday-party"; with no selection it is an empty string.
        val tag = state.eventTypeLabels.getOrNull(state.selectedEventTypeIndex).orEmpty()
        // At most one of these casts succeeds. A period supplies the schedule, start and end
        // times, while a start time supplies only its start.
        val data = slot as? VenueAvailabilityData
        val time = slot as? VenueAvailabilityDataTime
        return VenueReservationRequest(
            venueId = args.venue?.id,
            facilityId = args.facility?.id ?: args.venue?.facilityId,
            accountId = accountAPI.getAccountID(),
            eventType = tag.lowercase().replace(' ', '-'),
            eventLength = if (state.showEventLength) state.selectedEventLength else null,
            scheduleId = data?.scheduleId.orEmpty(),
            eventDate = args.date?.formatYearMonthDate(),
            groupSize = state.selectedGroupSize,
            numberVehicles = state.selectedVehicleCount,
            startTime = data?.startTime ?: time?.startTime,
            endTime = data?.endTime,
            periodStartTime = data?.startTime,
            segmentStartTime = time?.startTime,
        )
    }

    suspend fun submitReservation(request: VenueReservationRequest) {
        // Purchase is disabled before the call, and canReserve stays false while submitting, so
        // repeated taps can't send a second order.
        uiStateFlow.update { it.copy(isSubmitting = true, purchaseEnabled = false) }
        venueAPI.createReservation(request)
            .handleErrors(VenueBookErrorHandler(this, 2))
            .collect(ReservationResultCollector(this, 2))
    }

    /**
     * Runs block in the view model's scope and emits the action it returns on eventFlow.
     */
    fun launchEvent(block: suspend CoroutineScope.() -> VenueBookAction) = viewModelScope.launch { eventFlow.emit(block()) }

    /**
     * Each selection change goes through select, which asks for a new price quote.
     */
    fun onEventTypeSelected(index: Int) = select { it.copy(selectedEventTypeIndex = index) }
    fun onTimeSelected(index: Int) = select { it.copy(selectedTimeIndex = index) }
    fun onEventLengthSelected(value: Int) = select { it.copy(selectedEventLength = value) }
    fun onGroupSizeSelected(value: Int) = select { it.copy(selectedGroupSize = value) }
    fun onVehicleCountSelected(value: Int) = select { it.copy(selectedVehicleCount = value) }

    /**
     * Submission is launched only if a request can be built and the form passes isValid.
     */
    fun onPurchaseClick() {
        val request = createReservationRequest()
        if (request != null && isValid()) viewModelScope.launch { submitReservation(request) }
    }

    suspend fun observeEvents(activity: VenueBookComposeActivity) = activity.collectEventsWhileStarted()

    /**
     * Applies a state change, then rechecks the form and asks for a new price.
     */
    private fun select(change: (VenueBookUiState) -> VenueBookUiState) {
        uiStateFlow.update(change)
        refreshTimes()
    }
}
