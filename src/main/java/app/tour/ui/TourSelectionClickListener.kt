/*
 * Handles clicks on the tour selection screen, with mode choosing the action. Mode 0 opens the
 * date picker, passing the facility id, time zone and tour id, and waits for a result. Any other
 * mode builds a reservation path and opens it in a web view. The path uses the activity's
 * facility, tour and selected date, the time chosen in the spinner and the selected tickets. All
 * values are read from the activity when the click happens.
 */
package app.tour.ui

import android.content.Intent
import android.view.View
import app.binding.TourSelectionBinding
import app.ratings.ItemMapper
import com.seltalor.r1smobile.activities.tour.TourDatesActivity
import com.seltalor.r1smobile.activities.tour.selection.TourSelectionActivity
import app.webview.BasicWebViewLauncher
import com.seltalor.r1smobile.model.TicketsSimplifiedAvailableTime
import com.seltalor.r1smobile.utilities.dates.formatYearMonthDate
import com.seltalor.r1smobile.R

class TourSelectionClickListener : View.OnClickListener {
    private val activity: TourSelectionActivity
    val mode:Int
    constructor(activity: TourSelectionActivity, mode: Int) {
        this.activity = activity
        this.mode = mode
    }

    override fun onClick(view: View?) {
        when (mode) {
            // Picks a date for the selected facility and tour
            0 -> {
                val intent = Intent(activity, TourDatesActivity::class.java)
                intent.putExtra("facilityId", activity.facility?.facilityId)
                intent.putExtra("facilityTimeZone", activity.facility?.facilityTimezone)
                intent.putExtra("tourId", activity.tour?.tourId)
                // Request code 0 identifies this result when it comes back to the activity.
                activity.startActivityForResult(intent, 0)
            }
            // Opens the reservation page for the chosen tour, date, time and tickets
            else -> {
                val selectedItem = (activity.binding as TourSelectionBinding?)?.timeSpinner?.selectedItem
                // The safe cast makes time null when the spinner has no selection or holds another
                // type.
                val time = selectedItem as? TicketsSimplifiedAvailableTime
                // Selected tickets are converted one by one with ItemMapper(24) and joined with
                // commas.
                val tickets = activity.selectedTickets.values.joinToString(",", transform = ItemMapper(24) as (TicketGuestTypeQty) -> CharSequence)
                val facilityId = activity.facility?.facilityId
                val tourId = activity.tour?.tourId
                val tourDate = activity.selectedDate?.formatYearMonthDate()
                val tourTime = time?.tourTime
                // With facility 10 and tour 5, the path begins
                // "/ticket/mobile/reservation/create?facility_id=10&tour_id=5".
                val path = "/ticket/mobile/reservation/create?facility_id=$facilityId&tour_id=$tourId" +
                    "&tour_date=$tourDate&tour_time=$tourTime&tickets=$tickets"
                val title = activity.getString(R.string.order_title)
                val reservationFacilityId = activity.facility?.facilityId
                val buttonText = activity.getString(R.string.tour_selection_click_listener_0042)
                BasicWebViewLauncher.open(
                    activity, path, title, false, reservationFacilityId,
                    null, null, false, false, null, buttonText = buttonText
                )
            }
        }
    }
}
