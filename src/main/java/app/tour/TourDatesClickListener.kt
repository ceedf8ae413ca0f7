/*
 * Handles taps on the tour dates screen header, with position choosing the action:
 * FarthestDatesCollector attaches 1 to the reset button and 2 to the done button. 0 closes the
 * screen, 1 resets the selection, and any other value saves the chosen start date into the search
 * request before closing.
 */
package app.tour

import android.view.View
import com.seltalor.r1smobile.activities.tour.TourDatesActivity
import com.seltalor.r1smobile.api.getSearchAPI
import com.seltalor.r1smobile.utilities.dates.formatAvailAPIDateStrUTC
import java.util.Date

class TourDatesClickListener(private val activity: TourDatesActivity, private val position: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (position) {
            0 -> activity.finish()
            // With a date chosen, reset clears it and redraws the calendar and buttons; with none,
            // it only sets two flags on the activity.
            1 -> {
                if (activity.hasSelectedDate) {
                    activity.binding.calendar.clearSelectedDates()
                    activity.refreshCalendar(true)
                    activity.updateSelectionButtons()
                } else {
                    activity.refreshing = true
                    activity.startDateFilterEnabled = false
                }
            }
            else -> {
                val request = activity.getSearchRequest()

                val selectedDates = activity.binding.calendar.selectedDates
                // Exactly one selected date becomes startDate in the UTC availability format; a
                // null list, no dates or several dates clear both startDate and endDate.
                if (selectedDates != null && selectedDates.size == 1) {
                    val selectedDate: Date? = activity.binding.calendar.selectedDates?.firstOrNull()
                    request.startDate = selectedDate?.formatAvailAPIDateStrUTC()

                    // We don't set the enddate on the Tour Dates page
                } else {
                    // None selected / Clear selected

                    request.startDate = null
                    request.endDate = null
                }

                // The request is saved before finish, so it is stored by the time the screen
                // closes.
                getSearchAPI().saveSearchRequest(request)

                activity.finish()
            }
        }
    }
}
