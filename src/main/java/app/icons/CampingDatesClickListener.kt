/*
 * Handles taps on the camping dates screen, choosing its behaviour from the action code it was
 * built with. It reads and writes only the activity's state and calendar, through
 * `with(activity)`. Action 1 clears the selection. Action 2 copies the selected range into the
 * search request, saves it and closes the screen. Action 0 starts the loader in the activity's
 * lifecycle scope, and any other code simply closes the screen.
 */
package app.icons

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.seltalor.r1smobile.activities.camping.CampingDatesActivity
import com.seltalor.r1smobile.api.getSearchAPI
import com.seltalor.r1smobile.utilities.dates.formatAvailAPIDateStrUTC
import kotlinx.coroutines.launch

class CampingDatesClickListener(
    private val activity: CampingDatesActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        with(activity) {
            when (action) {
                1 -> {
                    getBinding().calendar.clearSelectedDates()
                    updateSelectButtons()
                    refreshCalendarHighlights(true)
                    // The loading reset only happens while hasUserSelection is false. The flow
                    // collector sets it to true once month-by-month loading has reached endDate.
                    if (!hasUserSelection) {
                        isLoading = true
                        autoSearchEnabled = false
                    }
                }
                2 -> {
                    val searchRequest = getSearchRequest()
                    // More than one selected date counts as a range. A single date, or a null list
                    // (size taken as 0), falls to the else branch and clears all three fields, so
                    // a one-day pick is never saved as a start/end pair.
                    if ((getBinding().calendar.getSelectedDates()?.size ?: 0) > 1) {
                        // Start and end are the first and last entries in the order
                        // getSelectedDates returns them.
                        searchRequest.startDate =
                            getBinding().calendar.getSelectedDates()?.firstOrNull()?.let { formatAvailAPIDateStrUTC(it) }
                        searchRequest.endDate =
                            getBinding().calendar.getSelectedDates()?.lastOrNull()?.let { formatAvailAPIDateStrUTC(it) }
                        searchRequest.checkBackDate = selectedDateMessage
                    } else {
                        searchRequest.startDate = null
                        searchRequest.endDate = null
                        searchRequest.checkBackDate = null
                    }
                    // The request is saved before finish() so that it is stored before the screen
                    // closes.
                    getSearchAPI().saveSearchRequest(searchRequest)
                    finish()
                }
                // Runs the loader with action 1: campground, releases, then cyravia.
                0 -> {
                    // Runs synchronously, before any fetch the loader starts can return.
                    updateMaxSelectionDays()
                    // launch returns at once, so the tap handler never waits on the network; the
                    // coroutine is bound to the activity's lifecycle.
                    lifecycleScope.launch {
                        CampingDatesLoader(this@with, 1).run()
                    }
                }
                else -> finish()
            }
        }
    }

}
