/*
 * Shows a single-date calendar picker for one venue and colours its days from an availability
 * summary. onCreate reads the titles and ids from the intent, sets the picker's range, applies an
 * empty summary, refreshes the picker and then starts loadAvailability. applyAvailabilityMap turns
 * each summary entry into one of the labels "NYR", "Available" or "Unavailable", keyed by
 * formatted day, and rebuilds the day lists. refreshCalendarState then pushes those lists into the
 * picker and restores a selection. The default selection comes from the latest search request,
 * which is cached in searchRequest and dropped on every resume.
 */
package com.seltalor.r1smobile.activities.venue.dates

import app.base.BaseActivity
import app.binding.VenueDatesBinding
import app.model.BackCallback
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.datepicker.CalendarPickerView
import com.seltalor.r1smobile.model.SearchRequestData
import com.seltalor.r1smobile.model.VenueAvailabilitySummaryData
import com.seltalor.r1smobile.utilities.orFalse
import com.seltalor.r1smobile.utilities.trackScreen
import com.seltalor.r1smobile.utilities.dates.formatYearMonthDate
import com.seltalor.r1smobile.utilities.dates.parseDateStringUTC
import com.seltalor.r1smobile.utilities.dates.removeTime
import kotlinx.coroutines.launch
import ui.venue.DateButtonClickListener
import ui.venue.VenueDateListener
import java.util.ArrayList
import java.util.Calendar
import app.coroutines3.ResumableAction
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale

class VenueDateActivity : BaseActivity(1) {
    companion object {
        const val DEFAULT_MODE = 0
    }

    var facilityId = ""
    var venueId = ""
    var datesEnabled = true
    var today: Calendar = Calendar.getInstance()
    /**
     * Derived on each read, so it follows later changes to today and loadCount; for example, with
     * today on the 10th of one month and loadCount 2, it gives the 10th of the month two later.
     */
    val calendar: Calendar get() = (today.clone() as Calendar).apply { add(Calendar.MONTH, loadCount) }
    var maxDate = Date()
    /**
     * Keys come from formatYearMonthDate and values are the three labels set in
     * applyAvailabilityMap; entries already here win over newly applied ones.
     */
    var availabilityByDate = linkedMapOf<String, String>()
    val highlightedDates = ArrayList<Date>()
    val availableDates = ArrayList<Date>()
    /**
     * Values are stored as empty strings, and the map is only added to by applyAvailabilityMap,
     * never cleared.
     */
    val notYetReleasedDates = HashMap<Date, String?>()
    var isRefreshing = false
    var loadCount = 0
    @JvmField
    var hasSelectedStartDate = false
    @JvmField
    var hasStartDate = false
    var screenTitle = ""
    @get:JvmName("searchRequestValue")
    var searchRequest: SearchRequestData? = null
    val binding: VenueDatesBinding by lazy { VenueDatesBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.include.titleTv.text = getString(R.string.see_date_title)

        // The sub name, when present, is appended after a comma to build the tracked screen title.
        screenTitle = intent?.getStringExtra("screenMainName") ?: ""
        if (intent.hasExtra("screenSubName")) {
            screenTitle = "$screenTitle, ${intent?.getStringExtra("screenSubName")}"
        }
        facilityId = intent?.getStringExtra("venueFacilityId").orEmpty()
        venueId = intent?.getStringExtra("venueId").orEmpty()
        intent.getStringExtra("facilityTimeZone")

        val startCalendar = Calendar.getInstance()
        startCalendar.set(Calendar.HOUR_OF_DAY, 0)
        startCalendar.set(Calendar.MINUTE, 0)
        startCalendar.set(Calendar.SECOND, 0)
        startCalendar.set(Calendar.MILLISECOND, 0)
        // The end is midnight today plus one year and two months, moved to day 1; a start in month
        // M ends on day 1 of month M+2 a year later.
        val endCalendar = Calendar.getInstance()
        endCalendar.time = startCalendar.time
        endCalendar.add(Calendar.YEAR, 1)
        endCalendar.add(Calendar.MONTH, 2)
        endCalendar.set(Calendar.DAY_OF_MONTH, 1)
        // Keeps the device language but fixes the country to US for the picker.
        val locale = Locale(Locale.getDefault().language, "US")

        this.binding.calendarView
            .init(startCalendar.time, endCalendar.time, locale)
            .inMode(CalendarPickerView.SelectionMode.SINGLE)
            .withAvailabilityStyle(true)
            .withDeactivateDates(ArrayList<Date>())
            .withHighlightedDates(emptyList())
            .withSelectedDate(getSelectedStartDate())
            .build()

        today = Calendar.getInstance()
        maxDate = Calendar.getInstance().apply { add(Calendar.YEAR, 1) }.time
        availabilityByDate = linkedMapOf()
        // Applying an empty map still rebuilds the day lists. With no "Available" entries yet,
        // every day in the two-year walk lands in highlightedDates.
        applyAvailabilityMap(linkedMapOf())
        refreshCalendarState(clearSelection = false)

        // Runs after the picker is built, so the loaded data can refresh it.
        loadAvailability()
        updateButtons()

        binding.footer.btnView.setOnClickListener(DateButtonClickListener(this, 0))
        binding.footer.btnView2.setOnClickListener(DateButtonClickListener(this, 1))
        binding.calendarView.setOnDateSelectedListener(VenueDateListener(this))
        binding.include.btnLeft.setOnClickListener(DateButtonClickListener(this, 2))

        onBackPressedDispatcher.addCallback(this, BackCallback(this, 3, false))
    }

    override fun onResume() {
        super.onResume()
        searchRequest = null
        trackScreen(this, screenTitle, facilityId = facilityId)
    }

    /**
     * Returns a new default SearchRequestData when none is available, but does not cache it, so
     * the next call asks searchAPI again.
     */
    fun getSearchRequest(): SearchRequestData {
        if (searchRequest == null) {
            searchRequest = searchAPI.getLatestSearchRequest()
        }
        return searchRequest ?: SearchRequestData()
    }

    fun hasStartDateSet(): Boolean {
        if (!datesEnabled) {
            return false
        }
        // A null or blank startDate counts as no start date.
        return getSearchRequest().startDate?.isNotBlank().orFalse()
    }

    fun getSelectedStartDate(): Date? {
        if (!hasStartDateSet()) {
            return null
        }
        val cal = Calendar.getInstance()
        // The stored start date is parsed as UTC; if parsing yields null, the current time is used
        // instead.
        cal.time = getSearchRequest().startDate?.parseDateStringUTC() ?: Date()
        return cal.time
    }


    fun refreshCalendar(clearSelection: Boolean) = refreshCalendarState(clearSelection)

    fun refreshCalendarState(clearSelection: Boolean) {
        // The picker gets copies, so later clearing or rebuilding of the activity's lists does not
        // change what it already holds.
        val highlightedCopy = ArrayList(highlightedDates)
        val notYetCopy = HashMap<Date?, String?>(notYetReleasedDates)
        var selectedDate = if (clearSelection) {
            null
        } else {
            binding.calendarView.getSelectedDate()
        }
        // Default to the start date of the latest search
        if (!hasSelectedStartDate && !hasStartDate && hasStartDateSet()) {
            selectedDate = getSelectedStartDate()
        }

        // The picker is cleared before the not-yet-released and highlighted dates are applied
        // again, so stale marks from earlier calls do not remain.
        binding.calendarView.clear()
        binding.calendarView.notYetReleaseDates(notYetCopy, false)
        binding.calendarView.highlightDates(highlightedCopy, true)
        val hasSelection = selectedDate != null
        // With no selection, the buttons are left as they were.
        if (hasSelection) {
            binding.calendarView.selectDate(selectedDate)
            updateButtons()
        }
    }

    fun updateButtons() {
        // A null selectedDates list counts as no selection, which disables both footer buttons.
        val activeDates = binding.calendarView.selectedDates?.isNotEmpty().orFalse()
        binding.footer.btnView2.text = if (activeDates) {
            getString(R.string.accessibility_available)
        } else {
            getString(R.string.select_a_date)
        }
        binding.footer.btnView2.isEnabled = activeDates
        binding.footer.btnView.isEnabled = activeDates
    }

    fun applyAvailabilityMap(availabilitySummary: LinkedHashMap<String, VenueAvailabilitySummaryData?>) {
        val normalizedSummary = linkedMapOf<String, String>()
        val parsedNotYet = HashMap<Date, String?>()

        availabilitySummary.forEach { (key, value) ->
            if (value != null) {
                val date = key.parseDateStringUTC()
                // Keys that fail to parse all collapse into the single "" key, so only the last of
                // them is kept.
                val formattedKey = if (date == null) "" else date.formatYearMonthDate().orEmpty()
                when {
                    value.hasNotYetReleased.orFalse() -> {
                        normalizedSummary[formattedKey] = "NYR"
                        // The formatted key is parsed back to get a date without a time, so these
                        // entries match the day dates used elsewhere.
                        formattedKey.parseDateStringUTC()?.let { parsedNotYet[it] = "" }
                    }
                    value.hasReservable.orFalse() -> normalizedSummary[formattedKey] = "Available"
                    else -> normalizedSummary[formattedKey] = "Unavailable"
                }
            }
        }

        // Merge in the existing entries; they take precedence over new ones
        availabilityByDate.forEach { (date, summary) ->
            normalizedSummary[date] = summary.orEmpty()
        }

        // Store
        availabilityByDate = normalizedSummary
        notYetReleasedDates.putAll(parsedNotYet)

        // Reset and build new availability dates
        highlightedDates.clear()
        availableDates.clear()

        // Walk every day from today through two years ahead
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val endCalendar = Calendar.getInstance()
        endCalendar.time = calendar.time
        endCalendar.add(Calendar.YEAR, 2)

        // The bound is inclusive, so roughly 731 or 732 days are visited. Any day not labelled
        // "Available", including missing and "NYR" days, goes to highlightedDates.
        while (calendar.time <= endCalendar.time) {
            val summary = availabilityByDate[calendar.time.formatYearMonthDate()]
            if (summary == "Available") {
                availableDates.add(calendar.time.removeTime())
            } else {
                highlightedDates.add(calendar.time.removeTime())
            }
            calendar.add(Calendar.DAY_OF_YEAR, 1)
        }
    }

    fun loadAvailability() {
        lifecycleScope.launch {
            // Set before the work starts; this method never sets it back to false.
            isRefreshing = true
            ResumableAction(this@VenueDateActivity, 2).execute(this)
        }
    }
}
