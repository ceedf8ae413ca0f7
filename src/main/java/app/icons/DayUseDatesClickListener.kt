/*
 * Handles taps on the day-use date screen, with action choosing the behaviour. Action 0 either
 * clears the calendar selection and refreshes the screen, or locks date selection. Action 1 writes
 * the selection into the search request, saves it and closes the screen. Any other value just
 * closes it.
 */
package app.icons

import android.view.View
import com.seltalor.r1smobile.activities.camping.DayUseDatesActivity
import com.seltalor.r1smobile.api.getSearchAPI
import com.seltalor.r1smobile.utilities.dates.formatAvailAPIDateStrUTC

class DayUseDatesClickListener(val activity: DayUseDatesActivity, val action: Int) : View.OnClickListener {
        override fun onClick(view: View) {
            when (action) {
            0 -> {
                if (activity.hasUserSelection) {
                    activity.binding.calendar.clearSelectedDates()
                    activity.refreshCalendarDates(true)
                    activity.updateButtons()
                } else {
                    activity.dateSelectionLocked = true
                    activity.useSearchStartDate = false

                }
                return
            }
            1 -> {
                activity.searchRequest.apply {
                    // Exactly one selected date becomes the start date, as a UTC API date string.
                    // No selection or several dates clears both start and end.
                    if (activity.binding.calendar.selectedDates?.size == 1) {
                        this.startDate =
                            activity.binding.calendar.selectedDates?.first()?.formatAvailAPIDateStrUTC()
                    } else {
                        startDate = null
                        endDate = null
                    }
                }.also {
                    getSearchAPI().saveSearchRequest(it)
                }

                activity.finish()
                return
            }
            else -> {

                activity.finish()
                return
            }
        }
    }
}
