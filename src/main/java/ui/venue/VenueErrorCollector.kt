/*
 * Turns a monthly availability response into a date-keyed summary map for the date activity, then
 * marks one load done and refreshes the calendar and buttons. Kind 0 reads the venue response's
 * summary view. Any other kind flattens the facility response's months and days.
 */
package ui.venue

import com.seltalor.r1smobile.activities.venue.dates.VenueDateActivity
import com.seltalor.r1smobile.model.GetFacilityMonthlyAvailabilitySummaryResponse
import com.seltalor.r1smobile.model.GetVenueMonthlyAvailabilitySummaryResponse
import com.seltalor.r1smobile.model.VenueAvailabilitySummaryData
import kotlinx.coroutines.flow.FlowCollector

class VenueErrorCollector(private val activity: VenueDateActivity, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Insertion order is kept, and a date seen twice keeps its last value. A response of
        // another type leaves the map empty, and the empty map is still applied below.
        val summary = LinkedHashMap<String, VenueAvailabilitySummaryData?>()
        if (kind == 0) {
            (value as? GetVenueMonthlyAvailabilitySummaryResponse)?.availabilitySummaryView?.let { summary.putAll(it) }
        } else {
            (value as? GetFacilityMonthlyAvailabilitySummaryResponse)?.values?.forEach { months ->
                months.values.forEach { days ->
                    days.forEach { (date, day) ->
                        summary[date] = VenueAvailabilitySummaryData(hasReservable = day.hasReservable, hasNotYetReleased = day.hasNotYetReleased)
                    }
                }
            }
        }
        activity.applyAvailabilityMap(summary)
        // The count rises only after the map is applied, so code that reads it sees the new data
        // in place.
        activity.loadCount++
        activity.isRefreshing = false
        activity.refreshCalendarState(false)
        activity.updateButtons()
    }
}
