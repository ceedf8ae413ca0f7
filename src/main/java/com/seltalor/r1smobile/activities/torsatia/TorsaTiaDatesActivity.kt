/*
 * Runs a calendar screen that lets the user pick a timed-entry date for one facility, optionally
 * narrowed to one tour. onCreate reads the screen name, facility id and optional tour id from the
 * intent. It then launches a TorsaTiaDatesLoader coroutine and wires the footer button. Per-date
 * availability maps arrive through updateAvailability, which folds each day's tour summaries into
 * dateStatuses through recordDateStatus. It then rebuilds the available and unavailable day lists
 * for the range from now to endDate. refreshCalendar pushes those lists, plus the not-yet-released
 * and no-ticket-required dates, into the calendar view. The search request is cached in
 * cachedSearchRequest and dropped on every onResume, so the next read fetches it again.
 */
package com.seltalor.r1smobile.activities.torsatia

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import app.binding.CalendarBinding
import app.torsatia.calendar.TorsaTiaClickListener
import app.torsatia.calendar.TorsaTiaDatesLoader
import app.ui2.computeDayAvailabilityLabel
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.api.getConfiguration
import com.seltalor.r1smobile.api.getSearchAPI
import com.seltalor.r1smobile.model.FacilityDayAvailability
import com.seltalor.r1smobile.model.SearchRequestData
import com.seltalor.r1smobile.model.TicketFacility
import com.seltalor.r1smobile.model.Tour
import com.seltalor.r1smobile.model.TourDayAvailability
import com.seltalor.r1smobile.utilities.trackScreen
import com.seltalor.r1smobile.utilities.orFalse
import com.seltalor.r1smobile.utilities.dates.formatYearMonthDate
import com.seltalor.r1smobile.utilities.dates.removeTime
import com.seltalor.r1smobile.utilities.dates.parseDateStringUTC
import com.seltalor.r1smobile.utilities.dates.orNow
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import app.torsatia.calendar.actionRow
import app.torsatia.calendar.primaryView
import app.torsatia.calendar.secondaryView
import app.torsatia.calendar.visibility

/**
 * Calendar screen for choosing a timed-entry date; the day statuses come from
 * TorsaTiaDatesLoader.
 */
class TorsaTiaDatesActivity : BaseActivity(1) {

    // Search Request
    var searchEnabled = true
    /**
     * Holds the latest search request between reads; onResume sets it back to null so
     * getSearchRequest queries the search API again.
     */
    private var cachedSearchRequest: SearchRequestData? = null
    /**
     * Reads and writes the same cache that getSearchRequest uses, so a value set here is what
     * searchRequest returns until the next onResume.
     */
    var pendingRequest: SearchRequestData?
        get() = cachedSearchRequest
        set(value) { cachedSearchRequest = value }

    // No Ticket Required
    private val noTicketRequiredFlag by lazy { searchEnabled && getConfiguration().NO_TICKET_REQUIRED_FEATURE_ENABLED }

    // View Binding
    val binding by lazy { CalendarBinding.inflate(layoutInflater) }

    // Screen Data
    var facilityId: String = ""
    /**
     * Null means no tour was passed in; updateAvailability then records the summaries of every
     * tour listed in tours instead of a single one.
     */
    var tourId: String? = null
    /**
     * Passed to computeDayAvailabilityLabel as the reference point for each day's label.
     */
    var referenceDate: Date? = null
    @JvmField
    var ticketFacility: TicketFacility? = null
    @JvmField
    var tours: Any? = listOf<Tour>()
    private var screenName = ""

    // Loader Status
    private val dateStatuses = mutableMapOf<String, String>() // Per date availability
    @JvmField
    var startCalendar = Calendar.getInstance()
    /**
     * Inclusive upper bound of the day walk in updateAvailability; the comparison uses full
     * timestamps, not calendar days.
     */
    @JvmField
    var endDate = Date()
    @JvmField
    var todayCalendar = Calendar.getInstance()

    // State Management
    @JvmField
    var userPicked: Boolean = false
    /**
     * refreshCalendar falls back to the search start date only while both this and userPicked are
     * false.
     */
    @JvmField
    var datesLoaded: Boolean = false
    @JvmField
    var isRefreshing: Boolean = false
    @JvmField
    var pendingCount: Int = 0
    @JvmField
    var lastRequestId: Int = 0


    // Available Dates Data
    val unavailableDates = ArrayList<Date>()
    /**
     * This list and unavailableDates are cleared and refilled on every updateAvailability call,
     * each entry with its time removed.
     */
    val availableDates = ArrayList<Date>()
    /**
     * Keyed by the parsed date, with the label as value; recordDateStatus removes an entry once
     * that date turns "Available".
     */
    val notYetReleasedDates = HashMap<Date?, String?>()
    /**
     * Passed to the calendar only when isNoTicketRequired is true.
     */
    val noTicketRequiredDates = ArrayList<Date>()

    // Calendar functions
    val searchRequest: SearchRequestData
        /**
         * The explicit JVM name stops this getter from clashing with the private getSearchRequest
         * function's JVM signature.
         */
        @JvmName("searchRequestValue") get() = getSearchRequest()

    /**
     * The lookup order is cache, then the search API's latest request (which is cached, even when
     * null), then a new default SearchRequestData that is never cached.
     */
    private fun getSearchRequest() = cachedSearchRequest ?: getSearchAPI().getLatestSearchRequest().also {
        cachedSearchRequest = it
    } ?: SearchRequestData()

    /**
     * orFalse turns a missing startDate into false, so this is true only for a non-blank start
     * date while searching is enabled.
     */
    private fun hasSearchStartDate() = searchEnabled && getSearchRequest().startDate?.isNotBlank().orFalse()

    /**
     * A start date that is non-blank but unparseable falls back to the current time rather than
     * null.
     */
    private fun getSearchStartDate(): Date? = when (hasSearchStartDate()) {
        true -> Calendar.getInstance().apply {
            time = getSearchRequest().startDate?.parseDateStringUTC() ?: Date()
        }.time

        else -> null
    }

    /**
     * The lazy flag is computed on the first call, so later changes to searchEnabled do not affect
     * it.
     */
    fun isNoTicketRequired() = noTicketRequiredFlag

    val searchStartDate: Date?
        @JvmName("searchStartDateValue") get() = getSearchStartDate()

    /**
     * Uses loader mode 1, while onCreate starts mode 0.
     */
    fun loadAvailability() = Companion.loadAvailability(this)

    fun updateAvailability(availabilityMap: Map<String, FacilityDayAvailability>) = Companion.updateAvailability(this, availabilityMap)

    // Constants
    companion object {
        const val DEFAULT_INDEX = 0

        @JvmStatic
        fun loadAvailability(activity: TorsaTiaDatesActivity) {
            // Runs in lifecycleScope, so the loader is cancelled when the activity is destroyed.
            activity.lifecycleScope.launch(
                block = TorsaTiaDatesLoader(activity, 1)
            )
        }

        @JvmStatic
        fun updateAvailability(
            activity: TorsaTiaDatesActivity,
            availabilityMap: Map<String, FacilityDayAvailability>
        ) {
            val available = activity.availableDates
            val unavailable = activity.unavailableDates

            // dateStatuses is never cleared here, so statuses from earlier calls still count under
            // recordDateStatus's precedence rules.
            availabilityMap.keys.forEach { dateString ->
                val summary = availabilityMap[dateString]

                // Only the chosen tour's entry is considered; dates without it keep whatever
                // status an earlier call stored, or none.
                if (activity.tourId != null) {
                    // Specific tour check: get the status for that specific tour
                    val tourSummary = summary?.tourAvailabilitySummaryViewByTourId?.get(activity.tourId.orEmpty())
                    if (tourSummary != null) {
                        activity.recordDateStatus(dateString, tourSummary)
                    }
                } else {
                    // No tour selected: check every summary tour that belongs to the facility's tours
                    val summaryTourIds = summary?.tourAvailabilitySummaryViewByTourId?.keys ?: emptySet()
                    // Only summary tour ids that also appear in tours are recorded; if tours is
                    // null, nothing is recorded for the date.
                    summaryTourIds.forEach { summaryTourId ->
                        val tours = activity.tours
                        if (tours != null) {
                            val matchingTours = (tours as Iterable<Tour>).filter { it.tourId == summaryTourId }
                            if (matchingTours.isNotEmpty()) {
                                val tourSummary = summary?.tourAvailabilitySummaryViewByTourId?.get(summaryTourId)
                                if (tourSummary != null) {
                                    activity.recordDateStatus(dateString, tourSummary)
                                }
                            }
                        }
                    }
                }
            }

            // Populate calendar lists from the accumulated dateStatuses
            available.clear()
            unavailable.clear()

            // The walk starts at the current moment, time of day included. For example, at 10:00
            // with endDate two days ahead at 12:00 it visits three days, but with endDate at 09:00
            // it visits only two.
            val iterator = Calendar.getInstance()

            // Map each [today, endDate] day to the status we accumulated above.
            while (iterator.time <= activity.endDate) {
                // Keys must use the same format as the availability map's date strings. A day with
                // no stored status, or any status other than "Available", becomes unavailable.
                val status = activity.dateStatuses[iterator.time.formatYearMonthDate()]
                when (status) {
                    "Available" -> available.add(iterator.time.removeTime())
                    else -> unavailable.add(iterator.time.removeTime())
                }
                // DAY_OF_YEAR addition rolls over month and year boundaries.
                iterator.add(Calendar.DAY_OF_YEAR, 1)
            }

        }
    }

    // Activity functions
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first access to binding inflates the layout here.
        setContentView(binding.rootLayout)

        (binding.footerRow.primaryView as TextView).text = getString(R.string.ttb_cancel)

        // Read Intent
        screenName = intent?.getStringExtra("screenMainName") ?: ""

        // Appends the sub name, giving "main, sub"; with no main name the result starts with ", ".
        if (intent != null && intent.hasExtra("screenSubName")) {
            screenName =
                screenName + ", " + intent?.getStringExtra("screenSubName")
        }

        facilityId = intent.getStringExtra("facilityId") ?: ""

        // Without the extra, tourId stays null and every tour in tours is used.
        if (intent.hasExtra("tourId"))
            tourId = intent.getStringExtra("tourId")

        val facilityTimeZone = intent.getStringExtra("facilityTimeZone")

        binding.calendar.visibility = View.GONE
        // The header row is shown only when the no-ticket-required feature is active.
        binding.headerRow.visibility = if (isNoTicketRequired()) { View.VISIBLE } else { View.GONE }

        lifecycleScope.launch(block = TorsaTiaDatesLoader(this, 0))

        // Button click handler
        (binding.footerRow.secondaryView as Button).setOnClickListener(TorsaTiaClickListener(this, 0))
    }

    // Override functions
    override fun onResume() {
        super.onResume()
        // Forces the next search request read to go back to the search API, so changes made on
        // other screens are picked up.
        cachedSearchRequest = null
        trackScreen(this, screenName, facilityId = facilityId)
    }

    /**
     * The default selection is the current selected date, or null when isReset is true. Both are
     * overridden by the search start date while the user has not picked and dates are not loaded
     * yet.
     */
    fun refreshCalendar(isReset: Boolean) {
        var defaultDate = binding.calendar.selectedDate
        if (isReset) {
            defaultDate = null
        }
        if (!userPicked && !datesLoaded && hasSearchStartDate()) {
            defaultDate = getSearchStartDate()
        }
        // Clears the view first so that highlights from an earlier refresh do not remain.
        binding.calendar.clear()
        binding.calendar.selectDate(defaultDate, false)
        binding.calendar.highlightDates(unavailableDates)
        if(isNoTicketRequired()) {
            binding.calendar.noTicketRequiredDates(noTicketRequiredDates)
        }
        binding.calendar.notYetReleaseDates(notYetReleasedDates, true)
        updateSelectionButtons()
    }

    /**
     * Precedence rules: a date marked "Available" keeps that status. "Not Yet Released" and "No
     * Ticket Required" are replaced only by "Available". Any other status is overwritten by the
     * newest one.
     */
    fun recordDateStatus(dateString: String, summary: TourDayAvailability) {
        // Unparseable strings fall back to the current time, which then serves as the key into the
        // date sets.
        val date = dateString.parseDateStringUTC().orNow()
        val new = computeDayAvailabilityLabel(summary, date, referenceDate)
        val current = dateStatuses[dateString]
        if (current == null) {
            dateStatuses[dateString] = new
        } else if (current != "Available" && (current != "Not Yet Released" || new == "Available") && (current != "No Ticket Required" || new == "Available")) {
            dateStatuses[dateString] = new
            // The date is removed only from notYetReleasedDates; an entry in noTicketRequiredDates
            // stays.
            if (new == "Available") notYetReleasedDates.remove(date)
        }
        // Read after the update, so this is the status that won the precedence check.
        val currentStatus = dateStatuses[dateString]
        // The two date sets exclude each other: whichever label is recorded first for a date keeps
        // it. For example, "Not Yet Released" followed by "No Ticket Required" adds nothing here.
        if (currentStatus != "Available" && notYetReleasedDates[date] == null && !noTicketRequiredDates.contains(date) && new == "No Ticket Required") {
            noTicketRequiredDates.add(date)
        }
        if (currentStatus != "Available" && !noTicketRequiredDates.contains(date) && notYetReleasedDates[date] == null && new == "Not Yet Released") {
            notYetReleasedDates[date] = new
        }
    }
    /**
     * A null selection counts as none. Both buttons are enabled only when a selection exists, and
     * the primary label switches between reset and cancel.
     */
    fun updateSelectionButtons() {
        val hasSelection = binding.calendar.selectedDates?.isNotEmpty().orFalse()
        (binding.actionRow.primaryView as Button).text = when {
            hasSelection -> getString(R.string.ttb_label_reset)
            else -> getString(R.string.ttb_cancel)
        }
        (binding.actionRow.primaryView as Button).isEnabled = hasSelection
        (binding.actionRow.secondaryView as Button).isEnabled = hasSelection
    }


}
