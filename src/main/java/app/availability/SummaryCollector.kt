/*
 * Applies one monthly availability response to the view model and drives the next loading step.
 * Venue responses are merged through mergeAvailability, while facility responses are combined day
 * by day across facilities before merging. The collector then clears that month's loading flag,
 * advances monthIndex and currentMonth, and republishes. It requests the following month or, once
 * currentMonth reaches maxDate, marks loading done, so each emit is assumed to match the month at
 * monthIndex.
 */
package app.availability

import com.seltalor.r1smobile.model.DailyVenueByFacilityAvailability
import com.seltalor.r1smobile.model.GetFacilityMonthlyAvailabilitySummaryResponse
import com.seltalor.r1smobile.model.GetVenueMonthlyAvailabilitySummaryResponse
import com.seltalor.r1smobile.model.MonthlyVenueByFacilityAvailability
import com.seltalor.r1smobile.model.VenueAvailabilitySummaryData
import com.seltalor.r1smobile.utilities.dates.formatYearMonthDate
import com.seltalor.r1smobile.utilities.dates.parseDateStringUTC
import kotlinx.coroutines.flow.FlowCollector
import java.util.Calendar

/**
 * Collector for monthly availability summaries.
 * [mode] 0 handles venue responses, any other value handles facility responses.
 */
class SummaryCollector(
    private val viewModel: AvailabilityViewModel,
    private val mode: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                // The cast throws if the value is not the response type that matches mode.
                val results = value as GetVenueMonthlyAvailabilitySummaryResponse
                val summary = results.availabilitySummaryView?.let { LinkedHashMap(it) }
                    ?: LinkedHashMap<String, VenueAvailabilitySummaryData>()
                viewModel.mergeAvailability(summary)
            }
            else -> {
                val results = value as GetFacilityMonthlyAvailabilitySummaryResponse
                @Suppress("UNCHECKED_CAST")
                val byFacility = (results["MonthlyAvailabilitySummaryByFacility"]
                    ?: LinkedHashMap<String, MonthlyVenueByFacilityAvailability>()) as MutableMap<String, MonthlyVenueByFacilityAvailability>
                val dayStatuses = LinkedHashMap<String, String>()
                // For one day, Unavailable in one facility and Available in another ends as
                // Available in either order, and NYR in any facility ends as NYR.
                for (facility in byFacility.keys) {
                    val monthly = byFacility[facility]
                    val days = monthly?.keys ?: emptySet()
                    for (day in days) {
                        val daily: DailyVenueByFacilityAvailability? = monthly?.get(day)
                        val dateKey = day.parseDateStringUTC()?.formatYearMonthDate() ?: ""
                        // A not-yet-released day wins over any other facility's status, then an available one.
                        if (daily != null && daily.hasNotYetReleased) {
                            dayStatuses[dateKey] = "NYR"
                            continue
                        }
                        if (daily != null && daily.hasReservable && dayStatuses[dateKey] != "NYR") {
                            dayStatuses[dateKey] = "Available"
                            continue
                        }
                        if (dayStatuses[dateKey] != "NYR" && dayStatuses[dateKey] != "Available") {
                            dayStatuses[dateKey] = "Unavailable"
                        }
                    }
                }
                // As in mergeAvailability, stored statuses overwrite the newly combined ones, so a
                // day keeps the first status it received.
                for (date in viewModel.availabilityByDate.keys) {
                    dayStatuses[date] = viewModel.availabilityByDate[date] ?: ""
                }
                viewModel.availabilityByDate = dayStatuses
            }
        }

        // This is the view model's own Calendar instance, so the add below advances
        // viewModel.currentMonth too.
        val currentMonth = viewModel.currentMonth
        val monthState = viewModel.calendarSelection.months.getOrNull(viewModel.monthIndex)
        if (monthState != null) {
            monthState.isLoading = false
            viewModel.calendarSelection.bumpRevision()
        }

        viewModel.monthIndex += 1
        currentMonth.add(Calendar.MONTH, 1)
        // A pending refresh drops the current selection once, and clearing the flag afterwards
        // lets later months keep the selection.
        viewModel.publishAvailability(resetSelection = viewModel.refreshing)
        viewModel.refreshing = false

        // done is set after the publish above, so that last publish still applies the search start
        // date.
        if (currentMonth.time.before(viewModel.maxDate)) {
            viewModel.loadAvailability()
        } else {
            viewModel.done = true
        }
        viewModel.publishSelectionState()
    }
}
