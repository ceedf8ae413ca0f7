/*
 * Handles clicks on the permit details screen, with one listener instance per kind and all state
 * read from the fragment and its binding at click time. Kind 1 leaves the button disabled and the
 * refresh indicator on, and PermitDetailsCallback kind 0 restores both.
 */
package app.permit

import android.content.Intent
import android.view.View
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.alert.AlertActivity
import com.seltalor.r1smobile.activities.facility.FacilityReviewComposeActivity
import com.seltalor.r1smobile.activities.permit.detail.PermitDetailsFragment
import com.seltalor.r1smobile.activities.web.BasicWebViewActivity
import com.seltalor.r1smobile.utilities.startActivityAnimatedFromFragment
import com.seltalor.r1smobile.utilities.titleCased

/**
 * Click handlers of [PermitDetailsFragment], chosen by [kind]: alerts, the permit's
 * geofencing flow or web page, facility review, and the three expandable sections.
 */
class PermitDetailsClickListener(
    val fragment: PermitDetailsFragment,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val f = fragment
        when (kind) {
            0 -> {
                // Alerts button.
                val intent: Intent? = AlertActivity.createAlertsIntent(f.activity, f.items)
                f.startActivityAnimatedFromFragment(intent)
                return
            }
            1 -> {
                // Disable the button and show the refresh indicator, then either start the
                // geofencing flow or open the permit page in a web view.
                f.binding?.titleText?.isEnabled = false
                f.binding?.extraContent?.refreshLayout?.isRefreshing = true

                // A null permit or a null flag counts as no geofencing and falls through to the
                // web page.
                val hasGeofencing = f.permit?.hasGeofencing
                if (hasGeofencing == true) {
                    f.launchMapRoute()
                } else {
                    // For example, permitId 42 on a non-vehicle item gives
                    // "/permits/mobile/redirector?permitId=42", and a vehicle permit gives
                    // "/vehiclepermits/42".
                    val path = if (f.searchResultItem?.isVehiclePermit == true) {
                        "/vehiclepermits/${f.permitId}"
                    } else {
                        "/permits/mobile/redirector?permitId=${f.permitId}"
                    }
                    // Without a loaded permit name, the title falls back to a string resource, or
                    // to null when the fragment has no activity.
                    val title = f.permit?.name ?: f.activity?.getString(R.string.sao)
                    val url = f.getString(R.string.modified_data)
                    BasicWebViewActivity.launch(
                        f.activity, path, title,
                        false, null, null, null, false, false, null, url,
                    )
                }
                return
            }
            2 -> {
                // Review facility button.
                val item = f.searchResultItem ?: return
                val intent: Intent? = FacilityReviewComposeActivity.facilityReviewIntent(
                    context = f.activity,
                    entityId = f.searchResultItem?.entityId,
                    entityType = if (item.isVehiclePermit()) "Vehicle Permit" else "Permit",
                    name = f.searchResultItem?.name?.titleCased(),
                )
                f.startActivityAnimatedFromFragment(intent)
                return
            }
            // Kinds 3 and 4 toggle sections 1 and 2, and every other kind, not only 5, toggles
            // section 3.
            3 -> f.toggleSection(f.binding?.extraContent?.title1, f.binding?.extraContent?.list1)
            4 -> f.toggleSection(f.binding?.extraContent?.title2, f.binding?.extraContent?.list2)
            else -> f.toggleSection(f.binding?.extraContent?.title3, f.binding?.extraContent?.list3)
        }
    }
}
