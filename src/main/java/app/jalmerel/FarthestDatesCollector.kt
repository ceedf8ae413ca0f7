/*
 * Turns the facility's farthest-dates response into the calendar's upper bound and passes today
 * and that bound to the view model's updateCalendar. With a selectedDate key, the bound is that
 * key's entry, or one month after today when the key has no entry. Without a key, the bound is one
 * day past the latest parsed date that falls after the current time. A missing or unparseable
 * response changes nothing here; the view model only shows its calendar once updateCalendar runs.
 */
package app.jalmerel

import com.seltalor.r1smobile.model.FacilityFarthestDatesResponse
import com.seltalor.r1smobile.utilities.dates.parseDateStringUTC
import kotlinx.coroutines.flow.FlowCollector
import java.util.Calendar

class FarthestDatesCollector(
    private val viewModel: JalmeRelDatesViewModel,
    private val today: Calendar,
    private val ordinal: Int
) : FlowCollector<FacilityFarthestDatesResponse> {

    override suspend fun emit(value: FacilityFarthestDatesResponse) {
        when (ordinal) {
            0 -> updateFrom(value)
            else -> updateFrom(value)
        }
    }

    private fun updateFrom(response: FacilityFarthestDatesResponse) {
            val maxAvail = Calendar.getInstance(viewModel.timeZone, viewModel.locale)

            val selected = viewModel.selectedDate
            if (selected != null) {
                // Use the date stored for the selected key, or one month past today if there is none
                val sameMonthDate = response[selected]
                if (sameMonthDate != null) {
                    // If the entry does not parse, the bound falls back to today, so the range
                    // ends at today.
                    maxAvail.time = parseDateStringUTC(sameMonthDate) ?: today.time
                } else {
                    maxAvail.time = today.time
                    maxAvail.add(Calendar.MONTH, 1)
                }
            } else {
                // Move past the latest date in the response, one day at a time
                for (dateString in response.values) {
                    val date = parseDateStringUTC(dateString)
                    // Example: entries for 10 and 20 March give 11 March, then 21 March. If they
                    // arrive in the other order, 10 March is not after 21 March and is skipped. If
                    // no entry is after the current time, the bound stays at the current time.
                    if (date != null && date.after(maxAvail.time)) {
                        maxAvail.time = date
                        maxAvail.add(Calendar.DAY_OF_MONTH, 1)
                    }
                }
            }

            viewModel.updateCalendar(today.time, maxAvail.time)
    }
}
