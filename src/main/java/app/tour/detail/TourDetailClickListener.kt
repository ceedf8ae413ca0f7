/*
 * Handles clicks on the tour detail screen, with the action index fixed at construction choosing
 * what opens. Action 0 shows tour dates. Action 1 goes to tour selection when the latest search
 * has a start date and otherwise falls back to tour dates. Action 2 opens alerts for the
 * fragment's search filters, and any other value opens the review composer for this tour.
 */
package app.tour.detail

import android.content.Intent
import android.view.View
import com.seltalor.r1smobile.activities.alert.AlertActivity
import com.seltalor.r1smobile.activities.facility.FacilityReviewComposeActivity
import com.seltalor.r1smobile.activities.tour.detail.TourDetailFragment
import com.seltalor.r1smobile.activities.tour.selection.TourSelectionActivity
import com.seltalor.r1smobile.api.getSearchAPI
import com.seltalor.r1smobile.utilities.orFalse
import com.seltalor.r1smobile.utilities.startActivityAnimatedFromFragment
import java.io.Serializable

class TourDetailClickListener(
	private val fragment: TourDetailFragment, private val action: Int,
) : View.OnClickListener {
	override fun onClick(v: View) {
		when (action) {
			0 -> fragment.openTourDates()
			1 -> {
				val hostActivity = fragment.activity
				val search = getSearchAPI().latestSearchRequest
				// A blank startDate counts as no date, so the click falls through to
				// openTourDates.
				val hasDate = search.startDate?.isNotBlank().orFalse()
				val intent: Intent
				if (hasDate) {
					intent = Intent(hostActivity, TourSelectionActivity::class.java)
					// Tour selection opens only once both tour and facility have loaded.
					intent.putExtra("tour", (fragment.tour ?: return) as Serializable)
					intent.putExtra("facility", (fragment.ticketFacility ?: return) as Serializable)
					intent.putExtra("date", search.startDate)
					intent.putExtra(
						"screenName",
						fragment.screenMainName + ", " + fragment.screenSubName
					)
					// Unlike the other branches, this uses plain startActivity rather than the
					// animated helper.
					fragment.startActivity(intent)
					return
				}
				fragment.openTourDates()
			}
			2 -> fragment.startActivityAnimatedFromFragment(
				AlertActivity.createAlertsIntent(
					fragment.activity, fragment.searchFilters
				)
			)
			else -> fragment.startActivityAnimatedFromFragment(
				FacilityReviewComposeActivity.facilityReviewIntent(
					fragment.activity,
					fragment.tourId,
					"Tour",
					fragment.tour?.tourName
				)
			)
		}
	}
}
