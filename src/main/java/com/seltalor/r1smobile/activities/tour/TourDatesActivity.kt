/*
 * Shows a calendar of tour dates for one facility and marks which days can be booked. onCreate
 * reads the facility, the optional tour, the screen name and the time zone from the intent, hides
 * the calendar and launches a TourDatesLoader on lifecycleScope. updateDateAvailability turns
 * per-day facility summaries into status strings, release-time messages, and the availableDates
 * and unavailableDates lists that run from today through endDate. refreshCalendar redraws the
 * calendar from that shared state and may select a date, and updateSelectionButtons enables the
 * header buttons only while a date is selected.
 */
package com.seltalor.r1smobile.activities.tour

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import app.binding.CalendarBinding
import app.tour.TourDatesClickListener
import app.tour.TourDatesLoader
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.model.FacilityDayAvailability
import com.seltalor.r1smobile.model.SearchRequestData
import com.seltalor.r1smobile.model.TourDayAvailability
import com.seltalor.r1smobile.utilities.orFalse
import com.seltalor.r1smobile.utilities.orZero
import com.seltalor.r1smobile.utilities.trackScreen
import com.seltalor.r1smobile.utilities.dates.formatYearMonthDate
import com.seltalor.r1smobile.utilities.dates.orNow
import com.seltalor.r1smobile.utilities.dates.parseDateStringUTC
import com.seltalor.r1smobile.utilities.dates.removeTime
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.time.OffsetDateTime
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import app.torsatia.calendar.actionButton
import app.torsatia.calendar.messageText
import app.torsatia.calendar.primaryButton
import app.torsatia.calendar.secondaryButton

class TourDatesActivity : BaseActivity(1) {
    val binding by lazy { CalendarBinding.inflate(layoutInflater) }

    @JvmField
    var pendingCount = 0

    var screenName = ""
    
    var facilityId = ""

    var facilityTimeZone: String? = null
    var tourId: String? = null

    /**
     * Maps a date key, in the format formatYearMonthDate produces, to "Available", "NYR" or
     * "Unavailable"; dateAvailability below reads and replaces this same map.
     */
    var dateStatuses: MutableMap<String, String> = LinkedHashMap()
    var dateAvailability: MutableMap<String, String>
        get() = dateStatuses
        set(value) { dateStatuses = value }
    /**
     * Reset to null for each date when no tourId is set, so it holds the earliest release seen so
     * far among that date's tours.
     */
    var earliestReleaseDate: Date? = null
    var calendar = Calendar.getInstance()
    /**
     * Last day put into the date lists; the fill loop stops once midnight passes this instant.
     */
    var endDate = Date()
    var selectionCalendar = Calendar.getInstance()
    val availableDates = ArrayList<Date>()
    val unavailableDates = ArrayList<Date>()
    /**
     * Keyed by the date parsed as UTC; updateDateAvailability only adds entries with putAll, so a
     * message stays until the same date is written again.
     */
    val nextReleaseMessages = HashMap<Date, String>()
    @JvmField
    var hasSelectedDate = false
    var hasUserSelection = false
    var isRefreshing = false
    /**
     * When false, hasStartDate returns false, so refreshCalendar never preselects the search start
     * date.
     */
    var startDateFilterEnabled = true

    /**
     * Cached search request; onResume clears it so the next getSearchRequest reads
     * searchAPI.latestSearchRequest again.
     */
    @JvmField var searchRequest: SearchRequestData? = null
    var retryCount = 0
    var loadedMonths = 0
    var dateSelectionLocked = false
    var batchEnd: Calendar = Calendar.getInstance()
    var isBatchComplete = false
    val maxDate: Date get() = endDate
    /**
     * Java callers see the setter as setRefreshingValue; it writes the same flag as isRefreshing.
     */
    @set:JvmName("setRefreshingValue")
    var refreshing: Boolean
        get() = isRefreshing
        set(value) { isRefreshing = value }

    fun mergeAvailability(days: Map<String, FacilityDayAvailability?>) = updateDateAvailability(this, days)

    fun refreshCalendarDates(returningShoppingCart: Boolean) = refreshCalendar(returningShoppingCart)

    fun requestAvailability() = loadTourDates(this)

    companion object {
        const val DEFAULT_STATE = 0

        @JvmStatic
        fun updateDateAvailability(activity: TourDatesActivity, facilityDays: Map<String, FacilityDayAvailability?>) {
            val unavailableDates = activity.unavailableDates
            val availableDates = activity.availableDates
            val oldAvailableCounts = LinkedHashMap<String, String>()
            val nextReleaseMessages = HashMap<Date, String>()

            for (date in facilityDays.keys) {
                val summary = facilityDays[date]

                // With a tour chosen, only that tour's summary decides the status: reservable
                // above zero gives Available, otherwise notYetReleased above zero gives NYR,
                // otherwise Unavailable.
                if (activity.tourId != null) {
                    if (orZero(summary?.tourAvailabilitySummaryViewByTourId?.get(activity.tourId)?.reservable) > 0) {
                        oldAvailableCounts[date] = "Available"
                    } else if (orZero(summary?.tourAvailabilitySummaryViewByTourId?.get(activity.tourId)?.notYetReleased) > 0) {
                        oldAvailableCounts[date] = "NYR"
                        val parsedDate = parseDateStringUTC(date)
                        if (parsedDate != null) {
                            val nextReleaseTimestamp = summary?.tourAvailabilitySummaryViewByTourId?.get(activity.tourId)?.nextReleaseTimestamp
                            var message = ""
                            try {
                                val dt = Date.from(OffsetDateTime.parse(nextReleaseTimestamp).toInstant())
                                val sdf = SimpleDateFormat("MMM d, yyyy", Locale.ENGLISH)
                                val sdf2 = SimpleDateFormat("hh:mm a z", Locale.ENGLISH)

                                // Without a facility time zone the formatters keep the device
                                // default zone; an unknown zone ID makes TimeZone.getTimeZone fall
                                // back to GMT.
                                activity.facilityTimeZone?.let { timezone ->
                                    sdf.timeZone = TimeZone.getTimeZone(timezone)
                                    sdf2.timeZone = TimeZone.getTimeZone(activity.facilityTimeZone)
                                }

                                message = "${sdf.format(dt)} at ${sdf2.format(dt)}"
                            } catch (e: Exception) {
                                // Keep the message empty when the release time can't be parsed
                            }
                            // Stored even when parsing failed, in which case the text is just the
                            // resource string followed by a space.
                            nextReleaseMessages[parsedDate] = "${activity.getString(R.string.next_release_date_message)} $message"
                        }
                    } else {
                        oldAvailableCounts[date] = "Unavailable"
                    }
                } else {
                    // Without a tour, any reservable tour makes the day Available. NYR applies
                    // only if no earlier tour was Available, and Unavailable never overwrites
                    // either. Example: tour A (reservable 0, notYetReleased 2) then tour B
                    // (reservable 3) gives NYR, then Available.
                    activity.earliestReleaseDate = null
                    for (dayAvailability in summary?.tourAvailabilitySummaryViewByTourId?.values ?: ArrayList<TourDayAvailability?>()) {
                        if (orZero(dayAvailability?.reservable) > 0) {
                            oldAvailableCounts[date] = "Available"
                            val parsedDate = parseDateStringUTC(date)
                            // Drops a release message that an earlier tour set for this date
                            // during this same call, because the day is now bookable.
                            nextReleaseMessages.remove(parsedDate)
                        } else if (orZero(dayAvailability?.notYetReleased) > 0
                            && oldAvailableCounts[date] != "Available"
                        ) {
                            oldAvailableCounts[date] = "NYR"
                            val parsedDate = parseDateStringUTC(date)
                            val nextReleaseTimestamp = dayAvailability?.nextReleaseTimestamp
                            // A missing or empty timestamp still marks the day NYR but adds no
                            // message.
                            if (parsedDate != null && nextReleaseTimestamp != null && nextReleaseTimestamp != "") {
                                var message: String
                                try {
                                    val dt = Date.from(OffsetDateTime.parse(nextReleaseTimestamp).toInstant())
                                    val sdf = SimpleDateFormat("MMM d, yyyy", Locale.ENGLISH)
                                    val sdf2 = SimpleDateFormat("hh:mm a z", Locale.ENGLISH)

                                    activity.facilityTimeZone?.let { timezone ->
                                        sdf.timeZone = TimeZone.getTimeZone(timezone)
                                        sdf2.timeZone = TimeZone.getTimeZone(activity.facilityTimeZone)
                                    }

                                    // Keeps the smallest release instant among this date's tours.
                                    // Releases at 10:00 and then 08:00 give a message for 08:00;
                                    // the message is rebuilt from the running minimum on each NYR
                                    // tour.
                                    if (activity.earliestReleaseDate == null) {
                                        activity.earliestReleaseDate = dt
                                    } else if (dt <= activity.earliestReleaseDate)
                                        activity.earliestReleaseDate = dt

                                    message = "${sdf.format(orNow(activity.earliestReleaseDate))} at ${sdf2.format(orNow(activity.earliestReleaseDate))}"
                                } catch (e: Exception) {
                                    message = ""
                                }
                                nextReleaseMessages[parsedDate] = "${activity.getString(R.string.next_release_date_message)} $message"
                            }
                        } else if (oldAvailableCounts[date] != "NYR" && oldAvailableCounts[date] != "Available")
                            oldAvailableCounts[date] = "Unavailable"
                    }
                }
            }

            // Carry over the previously loaded day statuses
            for (date in activity.dateStatuses.keys) {
                oldAvailableCounts[date] = activity.dateStatuses[date] ?: ""
            }

            activity.dateStatuses = oldAvailableCounts
            activity.nextReleaseMessages.putAll(nextReleaseMessages)
            availableDates.clear()
            unavailableDates.clear()

            // Midnight today in the device zone, so days before today end up in neither list.
            val calendar = Calendar.getInstance()
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0

            // Inclusive of the endDate day whenever endDate is at or after that day's midnight,
            // for example an endDate at 15:00 still adds that day.
            while (calendar.time <= activity.endDate) {
                // Days with no status, NYR days and Unavailable days all go into unavailableDates.
                if (activity.dateStatuses[formatYearMonthDate(calendar.time)] == "Available")
                    availableDates.add(removeTime(calendar.time))
                else
                    unavailableDates.add(removeTime(calendar.time))
                // Move current date forward 1 day
                calendar.add(Calendar.DAY_OF_YEAR, 1)
            }


        }

        @JvmStatic
        fun loadTourDates(activity: TourDatesActivity) {
            // Runs on lifecycleScope, so the coroutine is cancelled when the activity is
            // destroyed.
            activity.lifecycleScope.launch(block = TourDatesLoader(activity, null, 1))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.rootLayout)
        // A missing extra leaves an empty string. tourId stays null unless the extra is present,
        // and null selects the any-tour branch in updateDateAvailability.
        facilityId =  intent.getStringExtra("facilityId") ?: ""
        if (intent.hasExtra("tourId"))
            tourId = intent.getStringExtra("tourId")
        screenName = intent.getStringExtra("screenMainName") ?: ""

        if (intent.hasExtra("screenSubName"))
            // Produces a name such as "Main, Sub" for trackScreen.
            screenName = screenName + ", " + intent.getStringExtra("screenSubName")

        facilityTimeZone = intent.getStringExtra("facilityTimeZone")
        // The calendar starts hidden, and the footer message shows the spinner string.
        binding.calendar.visibility = View.GONE
        (binding.footerRow.messageText as TextView).text = getString(R.string.icon_spinner)

        this.lifecycleScope.launch(block = TourDatesLoader(this, null, 0))

        // Handle onClick events
        (binding.footerRow.actionButton as Button).setOnClickListener(TourDatesClickListener(this, 0))
    }

    override fun onResume() {
        super.onResume()
        // Forces the next getSearchRequest to pick up a search changed while the activity was
        // paused.
        searchRequest = null
        trackScreen(this, screenName, facilityId = facilityId)
    }

    /**
     * Clears the calendar and then reapplies highlights, not-yet-released messages and the
     * selection in that order, because clear would wipe anything applied before it. When
     * returningShoppingCart is true the current selection is dropped.
     */
    fun refreshCalendar(returningShoppingCart: Boolean) {
        val highlightedDates: MutableList<Date> = ArrayList()
        val notYetReleaseDates = HashMap<Date?, String?>()
        var selectedDate = binding.calendar.selectedDate
        if (returningShoppingCart) {
            selectedDate = null
        }

        // Preselects the search start date only while neither selection flag is set.
        if (!hasUserSelection && !hasSelectedDate && hasStartDate()) {
            selectedDate = getSearchStartDate()
        }

        // Only unavailable dates are highlighted, with true as the flag; NYR dates also get their
        // messages passed separately below.
        for (date in unavailableDates) {
            highlightedDates.add(date)
        }

        for ((date, value) in nextReleaseMessages) {
            notYetReleaseDates[date] = value
        }

        binding.calendar.clear()
        binding.calendar.highlightDates(highlightedDates, true)
        binding.calendar.notYetReleaseDates(notYetReleaseDates, false)
        // Buttons are updated only when a date ends up selected; otherwise they keep their
        // previous state.
        if (selectedDate != null) {
            binding.calendar.selectDate(selectedDate)
            updateSelectionButtons()
        }
    }

    fun loadTourDates() = loadTourDates(this)

    fun updateSelectionButtons() {
        // True when the calendar reports at least one selected date; a null list counts as none.
        val hasMeeting = !binding.calendar.selectedDates.isNullOrEmpty()
        (binding.headerRow.primaryButton as Button).text = if (hasMeeting) getString(R.string.timeslot_lookup_title) else getString(R.string.icon_spinner)
        (binding.headerRow.primaryButton as Button).setEnabled(hasMeeting)
        (binding.headerRow.secondaryButton as Button).setEnabled(hasMeeting)
    }

    /**
     * Returns null without a start date. An unparseable start string yields the current time, and
     * the Calendar round trip returns the same instant.
     */
    fun getSearchStartDate(): Date? {
        var startDate: Date? = null
        if (hasStartDate()) {
            val requestStartDate = getSearchRequest().startDate
            if (requestStartDate != null)
                startDate = parseDateStringUTC(requestStartDate)

            // This is the beginning of the date range we are looking for
            val startCal = Calendar.getInstance()
            startCal.time = startDate ?: Date()

            return startCal.time
        }
        return null
    }

    fun getSearchRequest(): SearchRequestData {
        if (searchRequest == null)
            searchRequest = searchAPI.latestSearchRequest
        // Never null. The fallback empty SearchRequestData is not cached, so a later call queries
        // searchAPI again.
        return searchRequest ?: SearchRequestData()
    }

    /**
     * A blank start string counts as no start date, as does a disabled filter.
     */
    fun hasStartDate(): Boolean {
        return if (!startDateFilterEnabled)
            false
        else
            orFalse(getSearchRequest().startDate?.isNotBlank())
    }
}
