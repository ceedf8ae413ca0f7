/*
 * Drives a single-date availability calendar. The init block sets the selectable range, preselects
 * any start date from the latest search, and starts loading monthly summaries. Each summary is
 * merged into availabilityByDate, a map from formatted day to status string. publishAvailability
 * turns that map into a per-day enum map keyed by yyyyMMdd numbers, pushes it to calendarSelection
 * and availabilityState, and rebuilds the selection. Every processed month calls loadAvailability
 * again until currentMonth reaches maxDate, and after that done stops the search start date from
 * overriding the selection.
 */
package app.availability

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.calendar.CalendarState
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.model.SearchRequestData
import com.seltalor.r1smobile.model.VenueAvailabilitySummaryData
import com.seltalor.r1smobile.utilities.dates.formatYearMonthDate
import com.seltalor.r1smobile.utilities.dates.parseDateStringUTC
import com.seltalor.r1smobile.utilities.orFalse
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class AvailabilityViewModel(
    val venueId: String,
    val facilityId: String
) : ViewModel() {
    /**
     * Keeps the device language but fixes the country, so calendars built with it follow the US
     * region's week rules, such as the first day of week, whatever the device region.
     */
    private val locale: Locale = Locale(Locale.getDefault().language, "US")
    private val timeZone: TimeZone = TimeZone.getDefault()

    private val useLatestSearch = true

    /**
     * Filled lazily by getSearchRequest on first use, and after that later changes to the latest
     * search request are not picked up.
     */
    var cachedSearchRequest: SearchRequestData? = null

    /**
     * The month whose summary is expected next; SummaryCollector advances this same instance by
     * one month for each processed response.
     */
    var currentMonth: Calendar = Calendar.getInstance()
    /**
     * Loading stops once currentMonth is no longer before this date.
     */
    var maxDate: Date = Date()

    /**
     * Maps a formatted day to "Available", "NYR" or "Unavailable"; publishAvailability treats a
     * missing or other value as unavailable.
     */
    var availabilityByDate: LinkedHashMap<String, String> = LinkedHashMap()
    /**
     * Set after the last month loads, and from then on publishAvailability no longer forces the
     * search start date back into the selection.
     */
    var done: Boolean = false
    /**
     * Index into calendarSelection.months of the month whose loading indicator is cleared next.
     */
    var monthIndex: Int = 0

    /**
     * When true, the next processed month publishes with resetSelection and drops the current
     * selection; the collector then clears it.
     */
    var refreshing: Boolean = false
    @JvmField
    var _loading: Boolean = false
    val calendarSelection: CalendarState

    val calendar: CalendarState get() = calendarSelection
    var datesChosen = false
    private val availabilityFlow = MutableStateFlow<Map<Long, DayAvailability>>(emptyMap())
    private val selectionFlow = MutableStateFlow(VenueDateUiState(false))
    /**
     * The single extra buffer slot lets one close event wait while a collector is still handling
     * the previous one.
     */
    val closeEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val availabilityState: StateFlow<Map<Long, DayAvailability>> = availabilityFlow.asStateFlow()
    val selectionState: StateFlow<VenueDateUiState> = selectionFlow.asStateFlow()
    val eventFlow: SharedFlow<Unit> = closeEvents.asSharedFlow()

    init {
        // Midnight today in the view model's zone, used as the calendar's earliest date.
        val realToday = Calendar.getInstance(timeZone, locale).apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        // The upper bound is 14 months after today, moved to day 1; a day in month 3 of this year
        // gives day 1 of month 5 next year.
        val maxCal = Calendar.getInstance(timeZone, locale).apply {
            time = realToday.time
            add(Calendar.YEAR, 1)
            add(Calendar.MONTH, 2)
            set(Calendar.DAY_OF_MONTH, 1)
        }
        val min: Date = realToday.time
        val max: Date = maxCal.time
        val searchRequest = searchAPI.latestSearchRequest
        // Only a non-blank start date is used, and a string that fails to parse also leaves no
        // implicit date.
        val startImplicitDate = if (useLatestSearch && searchRequest.startDate?.isBlank() == false) {
            searchRequest.startDate?.parseDateStringUTC()?.let {
                Calendar.getInstance(timeZone, locale).apply { time = it }.time
            }
        } else {
            null
        }
        val implicitChosen = if (startImplicitDate != null) listOf(startImplicitDate) else emptyList()
        calendarSelection = CalendarState(
            minDate = min,
            maxDate = max,
            locale = locale,
            timeZone = timeZone,
            showLoading = true
        ).apply {
            deactivatedDaysOfWeek = emptyList()
            // Preselects the start date only if its cell exists and is selectable; bumpRevision
            // runs even when no cell qualifies.
            if (implicitChosen.isNotEmpty()) {
                if (implicitChosen.size > 1) {
                    throw IllegalArgumentException("SINGLE mode allows at most one date")
                }
                clearSelection()
                val first = implicitChosen.firstOrNull()
                if (first != null) {
                    val cell = findCell(first)
                    if (cell != null && cell.isSelectable) {
                        selectedCells.add(cell)
                        cell.isSelected = true
                    }
                }
                bumpRevision()
            }
        }
        // Loading covers about a year from the current month, less than the calendar's 14-month
        // range, and days with no loaded status show as unavailable.
        currentMonth = Calendar.getInstance(timeZone, locale)
        maxDate = Calendar.getInstance(timeZone, locale).apply { add(Calendar.YEAR, 1) }.time
        availabilityByDate = LinkedHashMap()
        // Merging an empty summary leaves availabilityByDate unchanged, so this first publish
        // shows every day as unavailable while month one loads.
        mergeAvailability(LinkedHashMap())
        publishAvailability(resetSelection = false)

        loadAvailability()
    }

    fun mergeAvailability(summary: LinkedHashMap<String, VenueAvailabilitySummaryData>) {
        val dayStatuses = LinkedHashMap<String, String>()
        // Not-yet-released wins over reservable, and a day with neither flag true is unavailable.
        // Keys are parsed and reformatted so they match publishAvailability's lookups.
        for (date in summary.keys) {
            val summaryResp = summary[date]
            if (summaryResp != null) {
                val dateKey = date.parseDateStringUTC()?.formatYearMonthDate().orEmpty()
                if (summaryResp.hasNotYetReleased == true) {
                    dayStatuses[dateKey] = "NYR"
                } else if (summaryResp.hasReservable == true) {
                    dayStatuses[dateKey] = "Available"
                } else {
                    dayStatuses[dateKey] = "Unavailable"
                }
            }
        }
        // Statuses already known take precedence over the newly received ones.
        for (date in availabilityByDate.keys) {
            dayStatuses[date] = availabilityByDate[date].orEmpty()
        }
        availabilityByDate = dayStatuses
    }
    fun getSearchRequest(): SearchRequestData {
        // Only a non-null request is cached; while the latest request is null, each call returns a
        // fresh SearchRequestData.
        if (cachedSearchRequest == null) {
            cachedSearchRequest = searchAPI.latestSearchRequest
        }
        return cachedSearchRequest ?: SearchRequestData()
    }
    private fun hasStartDate(): Boolean {
        if (!useLatestSearch) {
            return false
        }
        return getSearchRequest().startDate?.isNotBlank().orFalse()
    }
    fun publishSelectionState() {
        val selected = calendarSelection.selectedDates()
        selectionFlow.value = VenueDateUiState(selected.isNotEmpty())
    }

    /**
     * Rebuilds the full day map on every call, from today through the same day two years on with
     * both ends included, which is about 731 entries.
     */
    fun publishAvailability(resetSelection: Boolean) {
        val map = LinkedHashMap<Long, DayAvailability>()
        val cal = Calendar.getInstance(timeZone, locale).apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val end = Calendar.getInstance(timeZone, locale).apply {
            time = cal.time
            add(Calendar.YEAR, 2)
        }

        while (cal.time <= end.time) {
            val date = cal.time
            val dateKey = date.formatYearMonthDate()
            val availability = when (availabilityByDate[dateKey]) {
                "Available" -> DayAvailability.AVAILABLE
                "NYR" -> DayAvailability.NOT_RELEASED
                else -> DayAvailability.UNAVAILABLE
            }
            // Key is the day as yyyyMMdd in the default calendar.
            val dayCal = Calendar.getInstance().apply {
                time = date
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            // Calendar months are zero-based, hence the +1; year Y, third month, day 5 gives
            // Y*10000 + 300 + 5.
            val key = dayCal.run {
                get(Calendar.YEAR) * 10000L +
                        (get(Calendar.MONTH) + 1) * 100L +
                        get(Calendar.DAY_OF_MONTH)
            }
            map[key] = availability
            cal.add(Calendar.DAY_OF_YEAR, 1)
        }

        calendarSelection.dayStatuses = map
        availabilityFlow.value = map
        // The selection comes from the cell already selected, dropped if resetSelection is true.
        // Until the user has chosen dates or loading is done, the search start date replaces it,
        // falling back to now if it fails to parse.
        val existing = calendarSelection.selectedCells.firstOrNull()?.date
        var selectionKey = existing
        if (resetSelection) {
            selectionKey = null
        }
        if (!datesChosen && !done && hasStartDate()) {
            selectionKey = if (hasStartDate()) {
                getSearchRequest().startDate?.parseDateStringUTC()?.let {
                    Calendar.getInstance(timeZone, locale).apply { time = it }.time
                } ?: Date()
            } else {
                null
            }
        }
        // The selection is cleared and rebuilt on every publish, so a key outside min/max or on an
        // unselectable cell leaves nothing selected.
        calendarSelection.clearSelection()
        calendarSelection.bumpRevision()
        if (selectionKey != null && !selectionKey.before(calendarSelection.minCalendar.time) && !selectionKey.after(calendarSelection.maxCalendar.time)) {
            val cell = calendarSelection.findCell(selectionKey)
            if (cell != null && cell.isSelectable) {
                calendarSelection.selectCell(cell)
            }
        }
        publishSelectionState()
    }

    /** Closes the screen through [action] whenever the view model emits a close event. */
    suspend fun onEvent(action: VenueDateActivityAction) {
        // collect on a SharedFlow never completes, so this suspends until the calling coroutine is
        // cancelled.
        eventFlow.collect { action.invoke() }
    }

    /**
     * Routes UI actions to handlers by type and ignores any other event; the date casts throw if
     * the action's date is not a Date.
     */
    fun onEvent(event: Any) {
        when (event) {
            is VenueDateActivityAction.Cancel -> SearchActions(this, 0).invoke()
            is VenueDateActivityAction.ClearSelection -> SearchActions(this, 1).invoke()
            is VenueDateActivityAction.Select -> SearchActions(this, 2).invoke()
            is VenueDateActivityAction.SelectDate -> DateSelectedHandler(this, 0).invoke(event.date as Date)
            is VenueDateActivityAction.UnselectDate -> DateSelectedHandler(this, 1).invoke(event.date as Date)
        }
    }

    fun loadAvailability() {
        // Runs in viewModelScope, so an in-flight load is cancelled when the view model is
        // cleared.
        viewModelScope.launch { MonthlyAvailabilityLoader(this@AvailabilityViewModel, 2).run() }
    }

}
