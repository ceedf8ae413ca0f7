package app.tour

import android.view.View
import android.widget.Button
import com.seltalor.r1smobile.activities.tour.TourDatesActivity
import com.seltalor.r1smobile.datepicker.CalendarPickerView
import com.seltalor.r1smobile.model.FacilityFarthestDatesResponse
import com.seltalor.r1smobile.utilities.dates.orNow
import com.seltalor.r1smobile.utilities.dates.parseDateStringUTC
import kotlinx.coroutines.flow.FlowCollector
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale
import app.torsatia.calendar.doneButton
import app.torsatia.calendar.resetButton

class FarthestDatesCollector(private val activity: TourDatesActivity) : FlowCollector<FacilityFarthestDatesResponse> {
    override suspend fun emit(response: FacilityFarthestDatesResponse) {
        // Get the farthest date in the future for ticket events
        val cal = Calendar.getInstance()
        // End date source: this tour's farthest date, else one month from now if the tour has
        // none, else the latest date across all entries when no tour is set.
        if (activity.tourId != null && response[activity.tourId] != null) {
            // A date that cannot be parsed falls back to now.
            cal.time = (response[activity.tourId]?.parseDateStringUTC()).orNow()
        } else if (activity.tourId != null) {
            // Add a month
            cal.add(Calendar.MONTH, 1)
        } else {
            // Iterate and assign
            for (value in response.values) {
                if ((value.parseDateStringUTC() ?: continue) > cal.time) {
                    cal.time = (value.parseDateStringUTC()).orNow()
                }
            }
        }

        // Time fields are cleared so the picker's first date is today.
        val nowCal = Calendar.getInstance()
        nowCal[Calendar.HOUR_OF_DAY] = 0
        nowCal[Calendar.MINUTE] = 0
        nowCal[Calendar.SECOND] = 0
        nowCal[Calendar.MILLISECOND] = 0

        // Only the month fields are compared. Example: an end date of Mar 20 in March becomes May
        // 1, so all of March and April show. Jun 10 seen in March becomes Jul 1.
        if (cal[Calendar.MONTH] == nowCal[Calendar.MONTH]) {
            // If we're on the same month, add 2 for the same month, as well as next month
            cal.add(Calendar.MONTH, 2)
        } else {
            cal.add(Calendar.MONTH, 1)
        }
        cal[Calendar.DATE] = 1

        // An end date before today becomes today plus one year, set to the first of that month.
        if (cal.time < nowCal.time) {

            // This is if we're on the last month of the year, go to next year
            cal.time = nowCal.time
            cal.add(Calendar.YEAR, 1)
            cal[Calendar.DATE] = 1
        }
        // The language follows the device, but the country is always US.
        val locale = Locale(Locale.getDefault().language, "US")
        activity.binding.calendar
                .init(
                        nowCal.time,  // Starting date
                        cal.time,  // Ending date
                        locale)  // Locale

                .inMode(CalendarPickerView.SelectionMode.SINGLE)
                .withAvailabilityStyle(true)
                .withDeactivateDates(ArrayList<Date>())
                .withHighlightedDates(emptyList())
                .withSelectedDate(activity.getSearchStartDate())
                .build()
        activity.calendar = Calendar.getInstance()
        activity.selectionCalendar = Calendar.getInstance()
        // The selection range is four months out, capped at the picker end. Example: Jan 15 with
        // an end of Mar 1 gives Mar 1.
        activity.selectionCalendar.add(Calendar.MONTH, 4)
        activity.endDate = cal.time
        if (activity.selectionCalendar.time.after(activity.endDate)) {
            activity.selectionCalendar.time = activity.endDate
        }

        // A new empty map replaces earlier availability before loading starts.
        activity.dateAvailability = LinkedHashMap()

        // Trigger refresh of the results
        activity.refreshCalendar(false)
        activity.binding.calendar.visibility = View.VISIBLE
        activity.loadTourDates()

        // Setup the on scroll listener
        activity.binding.calendar.setOnScrollListener(object : CalendarPickerView.OnScrollListener {
            // Every scroll requests another month load.
            override fun onScrolled(view: CalendarPickerView, firstVisibleMonth: Date, lastVisibleMonth: Date) {
                // Start loading the month availability
                activity.loadTourDates()
            }
        })

        (activity.binding.headerRow.resetButton as Button).setOnClickListener(TourDatesClickListener(activity, 1))
        (activity.binding.headerRow.doneButton as Button).setOnClickListener(TourDatesClickListener(activity, 2))

        // Set a listener on selected dates to change the content of the selected date
        activity.binding.calendar.setOnDateSelectedListener(DateSelectionListener(activity))
        activity.updateSelectionButtons()
    }
}
