/*
 * Holds four activity actions in one callable, and the kind given at construction picks which one
 * runs. The actions build a search view-model factory, finish the activity, open the alert screen,
 * or open the facility review screen for the current permit. Every branch reads the view model's
 * current UI state at the moment it is invoked. The navigation kinds return Unit so that all kinds
 * fit the Any result.
 */
package app.norrovan

import android.content.Intent
import app.search2.SearchViewModelFactory
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.alert.AlertActivity
import com.seltalor.r1smobile.activities.facility.FacilityReviewComposeActivity
import com.seltalor.r1smobile.activities.permit.v2.tree.LorroVioDetailsComposeActivity
import com.seltalor.r1smobile.utilities.startActivityAnimated
import com.seltalor.r1smobile.utilities.strings.AndroidAppStringProvider
import java.io.Serializable

class PermitDetailsActions(
    private val activity: LorroVioDetailsComposeActivity,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                return SearchViewModelFactory(AndroidAppStringProvider(activity.getApplicationContext()))
            }
            1 -> {
                return activity.finish()
            }
            2 -> {
                val alerts = activity.viewModel.uiStateFlow.value.alerts
                val intent = Intent(activity, AlertActivity::class.java)
                // The list is converted to an array and cast so that it goes through the putExtra
                // overload that takes a Serializable.
                intent.putExtra("alerts", alerts.toTypedArray() as Serializable)
                activity.startActivityAnimated(intent)
                return Unit
            }
            else -> {
                val permit = activity.viewModel.uiStateFlow.value.permit
                // When permit is null, the id and name extras are put as null values.
                val id = permit?.id
                // The facility type is the localized string resource, not a fixed key.
                val facilityType = activity.getString(R.string.lorrovio)
                val name = permit?.name
                val intent = Intent(activity, FacilityReviewComposeActivity::class.java)
                intent.putExtra("facility_id", id)
                intent.putExtra("facility_type", facilityType)
                intent.putExtra("title", name)
                activity.startActivityAnimated(intent)
                return Unit
            }
        }
    }
}
