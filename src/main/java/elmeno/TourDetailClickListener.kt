/*
 * Handles clicks on the tour detail screen, with the action chosen by the kind fixed at
 * construction: date picking, tour selection, account alerts, or a tour review screen. It reads
 * tour, facility and alert state that the fragment's collectors fill in, so actions that depend on
 * that state may do nothing until loading finishes.
 */
package elmeno

import android.content.Intent
import android.view.View
import com.seltalor.r1smobile.activities.torsatia.detail.tour.ElmeNoFragment
import com.seltalor.r1smobile.activities.torsatia.selection.TorsaTiaTourSelectionActivity
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.utilities.orFalse
import com.seltalor.r1smobile.utilities.startActivityAnimatedFromFragment
import java.io.Serializable
import app.ui2.AccountAlertUtils
import app.play.utils.ListenerUtils

class TourDetailClickListener(
    private val fragment: ElmeNoFragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> fragment.openDatesActivity()
            1 -> {
                val activity = fragment.activity
                val searchRequest = searchAPI.latestSearchRequest
                val startDate = searchRequest.startDate
                // Tour selection needs a search start date. A blank one sends the user to date
                // picking instead.
                if ((startDate?.let { !it.isBlank() }).orFalse()) {
                    val intent = Intent(activity, TorsaTiaTourSelectionActivity::class.java)
                    // Tour selection opens only once both tour and facility have loaded.
                    val tour = fragment.tour ?: return
                    val facility = fragment.ticketFacility ?: return
                    intent.putExtra("tour", tour as Serializable)
                    intent.putExtra("facility", facility as Serializable)
                    // The date extra is the same start date tested above, read again from the
                    // search request.
                    intent.putExtra("date", searchRequest.startDate)
                    intent.putExtra("screenMainName", fragment.tourName)
                    intent.putExtra("screenSubName", fragment.screenSubName)
                    fragment.startActivity(intent)
                } else {
                    fragment.openDatesActivity()
                }
            }
            2 -> {
                // selectedItems holds the alerts that the collector stored from the alerts
                // response, or an empty list when that response had none.
                val intent = AccountAlertUtils.createAlertsIntent(fragment.activity, fragment.selectedItems)
                fragment.startActivityAnimatedFromFragment(intent)
            }
            else -> {
                val activity = fragment.activity
                val tour = fragment.tour
                // The tour name is null when no tour has loaded yet, while the tour id comes from
                // the fragment either way.
                val reviewIntent = ListenerUtils.facilityReviewIntent(
                    activity,
                    fragment.tourId,
                    "Tour",
                    tour?.tourName,
                )
                fragment.startActivityAnimatedFromFragment(reviewIntent)
            }
        }
    }
}
