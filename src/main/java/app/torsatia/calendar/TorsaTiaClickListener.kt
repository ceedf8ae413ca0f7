/*
 * Performs one of three actions on a button click, chosen by mode. Mode 0 closes the activity and
 * mode 1 resets the selected dates. Any other value stores the chosen start date in the search
 * request, saves it and closes.
 */
package app.torsatia.calendar

import android.view.View
import com.seltalor.r1smobile.activities.torsatia.TorsaTiaDatesActivity
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.utilities.dates.formatAvailAPIDateStrUTC

/**
 * Handles the close, reset and done buttons of [TorsaTiaDatesActivity].
 */
class TorsaTiaClickListener(val activity: TorsaTiaDatesActivity, val mode: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                activity.finish()
            }
            1 -> {
                // Reset Dates
                if (activity.datesLoaded) {
                    activity.binding.calendar.clearSelectedDates()
                    activity.refreshCalendar(true)
                    activity.updateSelectionButtons()
                } else {
                    // Before dates are loaded, the calendar is left untouched and only these flags
                    // change.
                    activity.isRefreshing = true
                    activity.searchEnabled = false
                }
            }
            else -> {
                // Done
                val searchRequest = activity.searchRequest
                // Exactly one selection sets the start date and leaves the end date as it was.
                // Zero or several selections clear both dates.
                if (activity.binding.calendar.selectedDates != null && activity.binding.calendar.selectedDates!!.size == 1) {
                    searchRequest.startDate =
                        activity.binding.calendar.selectedDates?.firstOrNull()?.formatAvailAPIDateStrUTC()
                } else {
                    searchRequest.startDate = null
                    searchRequest.endDate = null
                }
                // The request is saved before the activity finishes.
                searchAPI.saveSearchRequest(searchRequest)
                activity.finish()
            }
        }
    }
}
