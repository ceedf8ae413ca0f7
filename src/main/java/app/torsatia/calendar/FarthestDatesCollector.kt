/*
 * Receives the farthest-dates response for a facility, turns it into the calendar's visible date
 * range and then sets up the activity's calendar view and buttons. The response is read as a map
 * from tour id to date string. The date for the activity's tour, or the latest date across all
 * tours when no tour is set, decides the end month. It also sets the activity's reference date
 * when no ticket is required. It then writes startCalendar, todayCalendar and endDate on the
 * activity before refreshing, loading availability and attaching the scroll, button and
 * date-selection listeners.
 */
package app.torsatia.calendar

import android.view.View
import android.widget.Button
import com.seltalor.r1smobile.activities.torsatia.TorsaTiaDatesActivity
import com.seltalor.r1smobile.datepicker.CalendarPickerView
import com.seltalor.r1smobile.model.FacilityFarthestDatesResponse
import com.seltalor.r1smobile.utilities.dates.orNow
import com.seltalor.r1smobile.utilities.dates.parseDateStringUTC
import kotlinx.coroutines.flow.FlowCollector
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

class FarthestDatesCollector(
    val activity: TorsaTiaDatesActivity,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The cast throws ClassCastException for any other value type, so upstream must emit only
        // this response.
        value as FacilityFarthestDatesResponse
        if (activity.isNoTicketRequired()) {
            val tourId = activity.tourId
            // With a tour id, the reference date is that tour's date, or null if the tour is
            // absent; without one it is the latest parseable date of all tours.
            activity.referenceDate = if (tourId != null) {
                value[tourId]?.parseDateStringUTC()
            } else {
                value.values.map { it.parseDateStringUTC() }.filterNotNull()
                    .maxOfOrNull { it }
            }
        }
        val endDate = Calendar.getInstance()
        val tourId = activity.tourId
        if (tourId != null) {
            if (value[tourId] != null) {
                endDate.time = value[tourId]?.parseDateStringUTC().orNow()
            } else {
                // tour id does not exist
                endDate.add(Calendar.MONTH, 1)
            }
        } else {
            // Without a tour id, the end starts at now and only moves later, and unparseable
            // entries fall back to now through orNow.
            for (strDate in value.values) {
                val date = strDate.parseDateStringUTC().orNow()
                if (date > endDate.time) {
                    endDate.time = date
                }
            }
        }
        val startCalendar = Calendar.getInstance()
        startCalendar[Calendar.HOUR_OF_DAY] = 0
        startCalendar[Calendar.MINUTE] = 0
        startCalendar[Calendar.SECOND] = 0
        startCalendar[Calendar.MILLISECOND] = 0
        // Compares months only. Example: today is March 15 and the end date is March 20, so it
        // moves 2 months to May 20 and then to May 1. An end date of June 9 moves 1 month to July
        // 9 and then to July 1.
        if (endDate[Calendar.MONTH] == startCalendar[Calendar.MONTH]) {
            endDate.add(Calendar.MONTH, 2)
        } else {
            endDate.add(Calendar.MONTH, 1)
        }
        endDate[Calendar.DAY_OF_MONTH] = 1

        // Guards an end date that is already past. Example: today is March 15 and the farthest
        // date is January 10, which gives February 1. That is earlier, so the end becomes March 1
        // of next year.
        if (endDate.time < startCalendar.time) {
            endDate.time = startCalendar.time
            endDate.add(Calendar.YEAR, 1)
            endDate[Calendar.DAY_OF_MONTH] = 1
        }
        val locale = Locale(Locale.getDefault().language, "US")
        activity.apply {
            binding.calendar.init(startCalendar.time, endDate.time, locale)
                .inMode(CalendarPickerView.SelectionMode.SINGLE)
                .withAvailabilityStyle(true)
                .withDeactivateDates(ArrayList<Date>())
                .withHighlightedDates(emptyList())
                .withSelectedDate(searchStartDate)
                .shouldSelectNotTicketRequired(isNoTicketRequired())
                .build()
            this.startCalendar = Calendar.getInstance()
            // Four months ahead of now, but capped at the calendar's end date.
            todayCalendar = Calendar.getInstance().apply {
                add(Calendar.MONTH, 4)
            }
            this.endDate = endDate.time
            if (todayCalendar.time > this.endDate) {
                todayCalendar.time = this.endDate
            }
            // Availability is cleared and the calendar redrawn before loadAvailability fetches
            // fresh data.
            updateAvailability(mutableMapOf())
            refreshCalendar(false)
            binding.calendar.visibility = View.VISIBLE
            loadAvailability()
            binding.calendar.setOnScrollListener(ScrollListenerAdapter(activity, 0))
            (binding.headerRow.resetButton as Button).setOnClickListener(
                TorsaTiaClickListener(
                    activity,
                    mode = 1
                )
            )
            (binding.headerRow.doneButton as Button).setOnClickListener(
                TorsaTiaClickListener(
                    activity,
                    mode = 2
                )
            )
            binding.calendar.onDateSelectedListener = DateSelectionListener(activity)
            updateSelectionButtons()
        }
    }
}
