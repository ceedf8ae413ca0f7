/*
 * Bundles five actions of the permit details screen behind one no-argument function object, chosen
 * by kind: build a search view model factory, refresh the view model, close the activity, open the
 * alerts screen, or open the facility review screen. Every kind except 0 returns Unit, so callers
 * get Any back and must know which kind they built.
 */
package app.permit.ui

import android.content.Intent
import com.seltalor.r1smobile.activities.alert.AlertActivity
import com.seltalor.r1smobile.activities.facility.FacilityReviewComposeActivity
import com.seltalor.r1smobile.activities.permit.v2.detail.PermitDetailsComposeActivity
import com.seltalor.r1smobile.utilities.startActivityAnimated
import com.seltalor.r1smobile.utilities.strings.AndroidAppStringProvider
import com.seltalor.r1smobile.utilities.titleCased
import app.search2.SearchViewModelFactory
import java.io.Serializable

/**
 * Actions of the permit details screen; [kind] picks which one [invoke] runs.
 */
class PermitDetailActions(val activity: PermitDetailsComposeActivity, val kind: Int) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                PermitDetailsComposeActivity.DEFAULT_VALUE
                val applicationContext = activity.applicationContext
                // The factory is built from the application context rather than from the activity.
                return SearchViewModelFactory(AndroidAppStringProvider(applicationContext))
            }
            1 -> {
                PermitDetailsComposeActivity.DEFAULT_VALUE
                activity.viewModel.refresh()
                return kotlin.Unit
            }
            2 -> {
                activity.finish()
                return kotlin.Unit
            }
            3 -> {
                PermitDetailsComposeActivity.DEFAULT_VALUE
                // Reads the uiState snapshot current at call time; if there are no alerts, nothing
                // opens.
                val alerts = activity.viewModel.uiState.value.alerts
                if (alerts.isNotEmpty()) {
                    val intent = Intent(activity, AlertActivity::class.java)
                    // The list is turned into an array, which is Serializable, before it is put
                    // into the intent.
                    intent.putExtra("alerts", alerts.toTypedArray() as Serializable)
                    activity.startActivityAnimated(intent)
                }
                return kotlin.Unit
            }
            else -> {
                // Any kind outside 0 to 3 lands here, and nothing opens when the search result is
                // null.
                PermitDetailsComposeActivity.DEFAULT_VALUE
                val searchResultItem = activity.viewModel.uiState.value.searchResultItem
                if (searchResultItem != null) {
                    // For example, a result with isVehiclePermit set is sent as "Vehicle Permit";
                    // a null name leaves the title extra null.
                    val facilityType = if (searchResultItem.isVehiclePermit) "Vehicle Permit" else "Permit"
                    val facilityId = searchResultItem.entityId
                    val name = searchResultItem.name
                    val titleCased = name?.titleCased()
                    val intent = Intent(activity, FacilityReviewComposeActivity::class.java)
                    intent.putExtra("facility_id", facilityId)
                    intent.putExtra("facility_type", facilityType)
                    intent.putExtra("title", titleCased)
                    activity.startActivityAnimated(intent)
                }
                return kotlin.Unit
            }
        }
    }
}
