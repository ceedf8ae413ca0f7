/*
 * Returns the activity's view model store when kind is 0, and its default view model creation
 * extras for any other kind.
 */
package app.permit.ui

import com.seltalor.r1smobile.activities.permit.v2.detail.PermitDetailsComposeActivity
import kotlin.jvm.internal.Lambda

internal class CampingFiltersNavigation(
    private val activity: PermitDetailsComposeActivity,
    private val kind: Int
) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
