/*
 * Returns the date activity's view-model store when kind is 0, and its default view-model creation
 * extras for any other kind.
 */
package app.availability

import com.seltalor.r1smobile.activities.venue.v2.dates.VenueDateComposeActivity

internal class ActivityStoreProvider(
    val activity: VenueDateComposeActivity,
    val kind: Int,
) : Function0<Any> {
    override fun invoke(): Any {
        return when (kind) {
            0 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
