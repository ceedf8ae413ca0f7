/*
 * Runs one of two fragment actions chosen by kind: kind 0 undoes the disabled button and refresh
 * indicator that PermitDetailsClickListener kind 1 sets, and any other kind builds a Favorite for
 * the permit.
 */
package app.permit

import app.binding.ExtraContentBinding
import com.seltalor.r1smobile.activities.permit.detail.PermitDetailsFragment
import com.seltalor.r1smobile.model.Favorite

class PermitDetailsCallback(
    val fragment: PermitDetailsFragment,
    val kind: Int,
) : () -> Any? {

    override fun invoke(): Any = when (kind) {
        0 -> {
            // Re-enable the button and stop the refresh indicator.
            val f = fragment
            f.binding?.titleText?.isEnabled = true
            (f.binding?.extraContent as ExtraContentBinding?)?.refreshLayout?.isRefreshing = false
            Unit
        }
        else -> {
            // Favorite entry for this permit.
            val f = fragment
            // A missing search result item gives "permit".
            Favorite(
                entityId = f.permitId,
                entityType = if (f.searchResultItem?.isVehiclePermit == true) "vehiclepermit" else "permit",
            )
        }
    }
}
