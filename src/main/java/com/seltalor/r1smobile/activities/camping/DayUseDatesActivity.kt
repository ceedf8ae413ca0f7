/*
 * Lets the user pick one day-use date on a calendar that runs from today through 18 months ahead,
 * coloured by campground availability. requestAvailability fetches per-site availability starting
 * from the anchor date held in calendar. mergeAvailability folds that into one status per date and
 * rebuilds the date lists, and refreshCalendarDates repaints the picker from those lists while
 * keeping or restoring the selection. Until the user touches the calendar, the selection defaults
 * to the day after the latest search's start date. Continue opens the availability screen only for
 * a user-picked date found in availableDates; otherwise it shows an error dialog.
 */
package com.seltalor.r1smobile.activities.camping

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import app.binding.CalendarBinding
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.utilities.showErrorDialog
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.datepicker.CalendarPickerView
import com.seltalor.r1smobile.model.CampingAvailabilityRequestData
import com.seltalor.r1smobile.model.CampsiteAvailabilityData
import com.seltalor.r1smobile.model.SearchRequestData
import com.seltalor.r1smobile.utilities.orFalse
import com.seltalor.r1smobile.utilities.orZero
import com.seltalor.r1smobile.utilities.trackScreen
import com.seltalor.r1smobile.utilities.dates.formatAvailAPIDateStrUTC
import com.seltalor.r1smobile.utilities.dates.parseDateStringUTC
import com.seltalor.r1smobile.utilities.dates.removeTime
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DayUseDatesActivity : BaseActivity(1) {

    var hasUserSelection = false
    @JvmField
    var hasUserChanged = false
    var dateSelectionLocked = false
    var useSearchStartDate = true
    /**
     * Filled lazily by getSearchRequest from searchAPI.latestSearchRequest and dropped in
     * onResume, so each resume reads the latest request again.
     */
    private var cachedSearchRequest: SearchRequestData? = null

    var pendingCount = 0
    private var screenMainName = ""
    private var screenSubName = ""

    val binding by lazy { CalendarBinding.inflate(layoutInflater) }
    private var campgroundId = ""
    private var campsiteId: String? = null
    /**
     * Maps a date string to one merged status. Keys come from formatAvailAPIDateStrUTC, which is
     * the same formatting the lookup in mergeAvailability uses.
     */
    private var availabilityByDate: LinkedHashMap<String, String> = linkedMapOf()
    var calendar = Calendar.getInstance()
    var maxDate = Date()

    /**
     * These lists hold time-stripped dates and are rebuilt on every mergeAvailability call. The
     * continue button checks the selection against them with contains.
     */
    private val availableDates = ArrayList<Date>()
    private val openDates = ArrayList<Date>()
    private val notReservableDates = ArrayList<Date>()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.rootLayout)

        val footerTitle = binding.footerRow.footerTitle
        footerTitle.text = getString(R.string.use_date_title)

        // setup the calendar
        val min = Calendar.getInstance()
        min[Calendar.HOUR_OF_DAY] = 0
        min[Calendar.MINUTE] = 0
        min[Calendar.SECOND] = 0
        min[Calendar.MILLISECOND] = 0

        // The picker's upper bound is set one day past the 18-month mark from today's midnight.
        val max = Calendar.getInstance()
        max.time = min.time
        max.add(Calendar.MONTH, 18)
        max.add(Calendar.DAY_OF_YEAR, 1)
        val locale = Locale(Locale.getDefault().language, "US")

        binding.calendar
                .init(min.time, max.time, locale)
                .inMode(CalendarPickerView.SelectionMode.SINGLE)
                .withAvailabilityStyle(true)
                .withDeactivateDates(ArrayList<Date>())
                .withHighlightedDates(listOf<Date>())
                .withSelectedDate(defaultSelectedDate())
                .build()

        campgroundId = intent?.getStringExtra("campgroundId") ?: ""
        if (intent.hasExtra("campsiteId")) {
            campsiteId = intent.getStringExtra("campsiteId")
        }
        screenMainName = intent?.getStringExtra("screenMainName") ?: ""
        screenSubName = intent?.getStringExtra("screenSubName") ?: ""

        // Merging an empty map builds the date lists from the still-empty status map, so the
        // calendar is painted before any reply arrives.
        availabilityByDate = linkedMapOf()
        mergeAvailability(linkedMapOf())
        refreshCalendarDates(false)

        calendar = Calendar.getInstance()
        val max2Calendar = Calendar.getInstance()
        max2Calendar.add(Calendar.MONTH, 18)
        maxDate = max2Calendar.time
        requestAvailability()
        updateButtons()

        binding.headerRow.clearButton.setOnClickListener { binding.calendar.clearSelections() }

        // Confirm is enabled only with exactly one date selected; that date becomes the new anchor
        // and availability is requested again from it. Date() is used only when nothing is
        // selected.
        binding.headerRow.confirmButton.setOnClickListener {
            val dates = binding.calendar.selectedDates
            val date = if (dates.isNullOrEmpty()) Date() else dates[0]

            calendar.time = date
            requestAvailability()
        }

        binding.calendar.setOnDateSelectedListener(object : CalendarPickerView.OnDateSelectedListener {
            override fun onDateSelected(date: Date) {
                hasUserSelection = true
                updateButtons()
            }

            override fun onDateUnselected(date: Date) {
                hasUserSelection = true
                updateButtons()
            }
        })

        binding.footerRow.continueButton.setOnClickListener {
            val selectedDate = binding.calendar.selectedDate ?: run {
                showErrorDialog(getString(R.string.select_date_error), null)
                return@setOnClickListener
            }

            // The user proceeds only after touching the calendar and choosing a date in
            // availableDates. Otherwise a not-reservable date shows its error before the premium
            // one, and an untouched default selection that is in availableDates shows nothing.
            val selectedDateIsNotReservable = notReservableDates.contains(selectedDate)
            val selectedDateIsPremiumDate = !availableDates.contains(selectedDate)

            if (hasUserSelection && !selectedDateIsPremiumDate) {
                startActivity(CampingAvailabilityActivity.newInstance(this, selectedDate, campsiteId, dateSelectionLocked, this.screenMainName))
            } else {
                if (selectedDateIsNotReservable) {
                    showErrorDialog(getString(R.string.no_sites_available_error), null)
                    return@setOnClickListener
                }

                if (selectedDateIsPremiumDate) {
                    showErrorDialog(getString(R.string.at_premium_error), null)
                    return@setOnClickListener
                }
            }
        }
    }

    public override fun onResume() {
        super.onResume()
        cachedSearchRequest = null
        trackScreen(this, this.screenMainName, this.screenSubName, campgroundId = campgroundId)
    }

    fun requestAvailability() {
        // Only the campground and start date are set. The reply is merged and the calendar is
        // repainted without resetting the selection.
        val data = CampingAvailabilityRequestData()
        data.campgroundId = campgroundId
        data.startDate = calendar.time.formatAvailAPIDateStrUTC()
        lifecycleScope.launch {
            val availability = searchAPI.getCampingAvailability(data)
            mergeAvailability(availability)
            refreshCalendarDates(false)
        }
    }

    fun updateButtons() {
        val count = binding.calendar.selectedDates?.size.orZero()
        // Example: one selected date enables confirm with the continue label. Zero dates disable
        // both buttons, and any other count leaves confirm disabled with the confirm-dates label.
        val confirmStr = when {
            count == 1 -> getString(R.string.continue_text)
            else -> getString(R.string.confirm_dates)
        }

        binding.headerRow.confirmButton.text = confirmStr
        binding.headerRow.clearButton.isEnabled = count > 0
        binding.headerRow.confirmButton.isEnabled = count == 1
    }

    fun mergeAvailability(availability: LinkedHashMap<String, CampsiteAvailabilityData>) {
        val merged = linkedMapOf<String, String>()
        // When campsiteId is set, data for every other site is skipped, so only that site shapes
        // the statuses.
        for (siteId in availability.keys) {
            val data = availability[siteId]
            if (campsiteId != null && data?.campsiteId != campsiteId) {
                continue
            }

            for (dateStr in data?.availabilities?.keys.orEmpty()) {
                val status = data?.availabilities?.get(dateStr).orEmpty()
                val isFcfs = status == "Not Reservable"
                val isAvailable = status == "Open" || status == "Available"

                // For a date already merged, an Open or Available status always replaces the
                // stored one. Not Reservable replaces it only if the stored status is neither of
                // those, and any other status keeps the first. Example: another status, then Not
                // Reservable, then Open becomes Not Reservable and finally Open.
                if (merged.containsKey(dateStr)) {
                    if (!isAvailable && (!isFcfs || merged[dateStr] == "Available" || merged[dateStr] == "Open")) {
                        continue
                    }
                }

                merged[dateStr] = status
            }
        }

        // Statuses already stored from earlier calls replace the fresh ones for the same date, so
        // a date keeps the status from the first reply that held it.
        for (dateStr in availabilityByDate.keys) {
            merged[dateStr] = availabilityByDate[dateStr].orEmpty()
        }

        availabilityByDate = merged
        notReservableDates.clear()
        availableDates.clear()
        openDates.clear()

        // build the date lists for the next 18 months, starting today
        val startCalendar = Calendar.getInstance()
        startCalendar[Calendar.HOUR_OF_DAY] = 0
        startCalendar[Calendar.MINUTE] = 0
        startCalendar[Calendar.SECOND] = 0
        startCalendar[Calendar.MILLISECOND] = 0
        val endCalendar = Calendar.getInstance()
        endCalendar.time = startCalendar.time
        endCalendar.add(Calendar.MONTH, 18)
        // Walks every day from today's midnight through the 18-month mark inclusive. Not
        // Reservable days go to notReservableDates. Every other day whose status is not Available,
        // including days with no status, goes to availableDates, and Open days also go to
        // openDates.
        while (startCalendar.time <= endCalendar.time) {
            val date = startCalendar.time
            val status = availabilityByDate[date.formatAvailAPIDateStrUTC()]
            if (status == "Not Reservable") {
                notReservableDates.add(date.removeTime())
            } else {
                if (status != "Available") {
                    availableDates.add(date.removeTime())
                }
                if (status == "Open") {
                    openDates.add(date.removeTime())
                }
            }
            startCalendar.add(Calendar.DAY_OF_YEAR, 1)
        }
    }

    /**
     * Example: a search start that parses to day 10 gives day 11, and an unparseable start falls
     * back to now plus one day. No start, or useSearchStartDate false, gives null.
     */
    private fun defaultSelectedDate(): Date? {
        if (hasSearchStartDate()) {
            val searchRequest = getSearchRequest()
            val startDate = searchRequest.startDate
            val startDateObj = startDate?.parseDateStringUTC()
            val baseDate = startDateObj ?: Date()
            val dateCalendar = Calendar.getInstance()
            dateCalendar.time = baseDate
            dateCalendar.add(Calendar.DAY_OF_YEAR, 1)
            return dateCalendar.time
        }

        return null
    }

    /** The search request the picked dates go into. */
    @get:JvmName("searchRequest")
    val searchRequest: SearchRequestData get() = getSearchRequest()

    private fun getSearchRequest(): SearchRequestData {
        if (cachedSearchRequest == null) {
            cachedSearchRequest = searchAPI.latestSearchRequest
        }

        // Falls back to a new empty request when the API has none, without caching it, so the next
        // call asks the API again.
        return cachedSearchRequest ?: SearchRequestData()
    }

    private fun hasSearchStartDate(): Boolean {
        if (!useSearchStartDate) {
            return false
        }

        val searchRequest = getSearchRequest()
        val startDate = searchRequest.startDate
        // A null or blank start counts as having no start.
        return startDate?.let { !it.isBlank() }.orFalse()
    }

    fun refreshCalendarDates(reset: Boolean) {
        val availableArray = ArrayList<Date>()
        val notReservableArray = ArrayList<Date>()

        // The current picker selection is used first; it is dropped when reset is true, and it is
        // replaced by the search default while the user has neither changed nor selected anything.
        var selection = binding.calendar.selectedDate
        if (reset) {
            selection = null
        }

        if (!hasUserChanged && !hasUserSelection && hasSearchStartDate()) {
            selection = defaultSelectedDate()
        }

        for (date in availableDates) {
            availableArray.add(date)
        }

        for (date in notReservableDates) {
            notReservableArray.add(date)
        }

        // clear wipes the selection and styling, so the highlights and not-reservable marks are
        // reapplied from the copies and the kept selection is reselected afterwards.
        binding.calendar.clear()
        binding.calendar.highlightDates(availableArray, false)
        binding.calendar.fcfsDates(notReservableArray, true)

        if (selection != null) {
            binding.calendar.selectDate(selection)
        }
        updateButtons()
    }

    companion object {
        const val NO_CODE = 0
    }

}
