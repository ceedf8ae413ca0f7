/*
 * One listener class serves several buttons, and each instance is fixed to a kind when it is
 * built. Every action works by calling back into the activity's state, calendar or search request.
 */
package ui.venue

import android.app.Activity
import android.view.View
import com.seltalor.r1smobile.activities.venue.dates.VenueDateActivity
import com.seltalor.r1smobile.api.getSearchAPI
import com.seltalor.r1smobile.utilities.dates.formatAvailAPIDateStrUTC

/** VenueDateActivity's buttons: kind 0 clears the selection, kind 1 saves the chosen date into the search, others close. */
class DateButtonClickListener(private val activity: VenueDateActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                activity.hasSelectedStartDate = true
                activity.refreshCalendarState(true)
                activity.updateButtons()
            }
            1 -> {
                val request = activity.getSearchRequest()
                // Only a start date is saved. A missing selection stores null, and any end date is
                // cleared.
                request.startDate = activity.binding.calendarView.getSelectedDate()?.formatAvailAPIDateStrUTC()
                request.endDate = null
                getSearchAPI().saveSearchRequest(request)
                // The result is set before finish so that the calling screen receives RESULT_OK.
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
            else -> activity.finish()
        }
    }
}
