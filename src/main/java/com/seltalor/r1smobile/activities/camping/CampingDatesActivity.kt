/*
 * Lets the user pick an arrival and a departure at a campground, or at one campsite when
 * campsiteId is given, over a window from today to eighteen months ahead. onCreate restores the
 * saved search dates, wires the calendar and buttons, and starts a loader. loadAvailability
 * fetches the month that startCalendar points at, and applyAvailability merges each month's
 * statuses into availabilityByDate. refreshCalendarHighlights then repaints every day from today
 * up to startCalendar from that map. The saved search is read through getSearchRequest, whose
 * cache onResume clears.
 */
package com.seltalor.r1smobile.activities.camping

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import app.icons.CampingDateListener
import app.icons.CampingDatesClickListener
import app.icons.CampingDatesErrorHandler
import app.icons.CampingDatesFlowCollector
import app.icons.CampingDatesLoader
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.getCampingAPI
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.datepicker.CalendarPickerView
import com.seltalor.r1smobile.model.CampingAvailabilityRequestData
import com.seltalor.r1smobile.model.CampingFacilityRule
import com.seltalor.r1smobile.model.Campsite
import com.seltalor.r1smobile.model.CampsiteAvailabilityData
import com.seltalor.r1smobile.model.GetReleaseResponse
import com.seltalor.r1smobile.model.Rate
import com.seltalor.r1smobile.model.SearchRequestData
import com.seltalor.r1smobile.utilities.dates.formatAvailAPIDateStrUTC
import com.seltalor.r1smobile.utilities.dates.parseDateStringUTC
import com.seltalor.r1smobile.utilities.dates.removeTime
import com.seltalor.r1smobile.utilities.trackScreen
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Range calendar for a camping stay at one campground (or one campsite). Each month's campsite
 * availability is loaded in turn and marked on the calendar; Select saves the dates to the search.
 */
class CampingDatesActivity : BaseActivity(1) {

    companion object {
        const val defaultCode = 0
    }

    /**
     * Renames the JVM getter so that the property does not clash with the explicit getBinding()
     * below.
     */
    @get:JvmName("bindingValue")
    private val binding by lazy { CampingDatesBinding.inflate(layoutInflater) }

    fun getBinding() = binding

    var campgroundId = ""
    var selectedCampsiteId: String? = null
    var facilityRules: Map<String, CampingFacilityRule>? = null
    var fallbackRules: Map<String, CampingFacilityRule>? = null
    var maxStayDays = 14
    var releaseResponse: GetReleaseResponse? = null
    var rates: List<Rate>? = null
    var cyraviaById: Map<String?, Campsite> = emptyMap()
    var selectionCounter = 0
    /**
     * Starts at today. refreshCalendarHighlights marks only the days before this time, so days at
     * or past it stay unmarked until it moves on.
     */
    val startCalendar: Calendar = Calendar.getInstance()
    var endDate = Date()
    var isLoading = true
    var hasUserSelection = false
    @JvmField
    var hasCalendarSelection = false
    var autoSearchEnabled = true
    var selectedDateMessage: String? = null

    /**
     * Maps a date string, in the format loadAvailability sends, to the best status seen so far for
     * that date. It grows month by month and is never cleared here.
     */
    private var availabilityByDate = LinkedHashMap<String, String>()
    /**
     * Cleared in onResume, so the next read picks up a search that was saved while another screen
     * was in front.
     */
    private var cachedSearchRequest: SearchRequestData? = null
    private var screenMainName = ""
    private var screenSubName = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        campgroundId = intent?.getStringExtra("campgroundId") ?: ""
        selectedCampsiteId = intent?.getStringExtra("campsiteId")
        screenMainName = intent?.getStringExtra("screenMainName") ?: ""
        screenSubName = intent?.getStringExtra("screenSubName") ?: ""

        val min = Calendar.getInstance().apply { time = Date().removeTime() }
        // Today plus 18 months plus one day. The filter below keeps only dates strictly before
        // this, so the day exactly 18 months out can still be selected.
        val max = Calendar.getInstance().apply { time = min.time; add(Calendar.MONTH, 18); add(Calendar.DAY_OF_YEAR, 1) }
        endDate = max.time
        startCalendar.time = min.time
        val searchRequest = getSearchRequest()
        // Each saved date before today or past the window is dropped on its own, so the calendar
        // may start with both dates, one of them or none.
        val selected = listOfNotNull(searchRequest.startDate?.parseDateStringUTC(), searchRequest.endDate?.parseDateStringUTC())
            .filter { !it.before(min.time) && it.before(max.time) }
        // Uses range mode, and a locale that keeps the device language with the US region.
        binding.calendar
            .init(min.time, max.time, Locale(Locale.getDefault().language, "US"))
            .inMode(CalendarPickerView.SelectionMode.RANGE)
            .withAvailabilityStyle(true)
            .withSelectedDates(selected)
            .build()
        binding.calendar.setOnDateSelectedListener(CampingDateListener(this))

        // All four controls share one listener class, told apart by the index.
        binding.yearCheckBox.setOnClickListener(CampingDatesClickListener(this, 0))
        binding.clearButton.setOnClickListener(CampingDatesClickListener(this, 1))
        binding.selectButton.setOnClickListener(CampingDatesClickListener(this, 2))
        binding.closeButton.setOnClickListener(CampingDatesClickListener(this, 3))
        // Sets the buttons for the restored selection before any availability arrives.
        updateSelectButtons()

        // The loader runs in lifecycleScope, so it is cancelled with the activity.
        lifecycleScope.launch { CampingDatesLoader(this@CampingDatesActivity, 1).run() }
    }

    override fun onResume() {
        super.onResume()
        cachedSearchRequest = null
        trackScreen(this, screenMainName, screenSubName, facilityId = campgroundId)
    }

    /** Loads the availability of the month that startCalendar points at. */
    fun loadAvailability() {
        val request = CampingAvailabilityRequestData()
        request.campgroundId = campgroundId
        request.startDate = startCalendar.time.formatAvailAPIDateStrUTC()
        // Each call launches its own coroutine, so two calls can have two months in flight at
        // once.
        lifecycleScope.launch {
            getCampingAPI().fetchCampgroundMonthlyAvailability(request, true)
                .handleErrors(CampingDatesErrorHandler(this@CampingDatesActivity, 1))
                .collect(CampingDatesFlowCollector(this@CampingDatesActivity, 5))
        }
    }

    /**
     * Merges one month of campsite statuses: a date is open when any counted site is open or
     * available, and "Not Reservable" when that is all a site offers. With a campsite chosen, only
     * that site counts.
     */
    fun applyAvailability(availability: LinkedHashMap<String, CampsiteAvailabilityData>) {
        for (data in availability.values) {
            // With a campsite chosen, the data of every other site is skipped.
            if (selectedCampsiteId != null && data.campsiteId != selectedCampsiteId) continue
            for ((date, status) in data.availabilities.orEmpty()) {
                val known = availabilityByDate[date]
                // Worked case: a date first seen as Reserved stays so until a site reports Not
                // Reservable, which replaces it. Open or Available then replaces either one and is
                // never replaced again, so one open site is enough to keep the date open.
                if (known == "Available" || known == "Open") continue
                if (known == null || status == "Available" || status == "Open" || status == "Not Reservable") {
                    availabilityByDate[date] = status
                }
            }
        }
    }

    /**
     * Strikes through the loaded days that no counted site has open (the calendar's highlight) and
     * marks first-come first-served days; reset drops the selection, else its arrival and departure stay.
     */
    fun refreshCalendarHighlights(reset: Boolean) {
        val unavailable = ArrayList<Date>()
        val firstComeFirstServed = ArrayList<Date>()
        val day = Calendar.getInstance().apply { time = Date().removeTime() }
        // Days with no entry fall into the else branch too, so an unloaded or unknown date before
        // startCalendar is struck through.
        while (day.time.before(startCalendar.time)) {
            when (availabilityByDate[day.time.formatAvailAPIDateStrUTC()]) {
                "Available", "Open" -> Unit
                "Not Reservable" -> firstComeFirstServed.add(day.time)
                else -> unavailable.add(day.time)
            }
            day.add(Calendar.DAY_OF_YEAR, 1)
        }
        val dates = if (reset) emptyList() else binding.calendar.selectedDates.orEmpty()
        // Only the first and last dates are selected again. distinct stops a one-day selection
        // from being selected twice.
        val selection = listOfNotNull(dates.firstOrNull(), dates.lastOrNull()).distinct()
        // The listener is detached while the calendar is cleared and refilled, so these
        // programmatic changes do not reach CampingDateListener. It is put back once the dates are
        // selected again.
        binding.calendar.setOnDateSelectedListener(null)
        binding.calendar.clear()
        binding.calendar.highlightDates(unavailable, false)
        binding.calendar.fcfsDates(firstComeFirstServed, true)
        selection.forEach { binding.calendar.selectDate(it) }
        binding.calendar.setOnDateSelectedListener(CampingDateListener(this))
        updateSelectButtons()
    }

    /** Select needs an arrival and a departure; Clear needs at least one date. */
    fun updateSelectButtons() {
        // A null list counts as no selection.
        val count = binding.calendar.selectedDates?.size ?: 0
        binding.clearButton.isEnabled = count > 0
        binding.selectButton.isEnabled = count > 1
        binding.selectButton.text = getString(if (count > 1) R.string.continue_text else R.string.confirm_dates)
        // Nights are one fewer than the selected days, so four selected days give three nights.
        selectedDateMessage = if (count > 1) getString(R.string.camping_dates_nights, count - 1) else null
    }

    /** A long stay allows a year; otherwise the campground's, or campsite's, longest stay. */
    fun updateMaxSelectionDays() {
        // A rule in fallbackRules wins over one in facilityRules. With neither, the longest stay
        // is 14 days.
        maxStayDays = if (binding.yearCheckBox.isChecked) 365
        else fallbackRules?.get("maxConsecutiveStay")?.value ?: facilityRules?.get("maxConsecutiveStay")?.value ?: 14
    }

    fun getSearchRequest(): SearchRequestData {
        // The latest saved search is read once and reused until onResume clears the cache.
        if (cachedSearchRequest == null) {
            cachedSearchRequest = searchAPI.getLatestSearchRequest()
        }
        return cachedSearchRequest ?: SearchRequestData()
    }
}
