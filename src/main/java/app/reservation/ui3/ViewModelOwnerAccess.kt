/*
 * On invoke, returns one of the activity's view-model supports: the default factory for type 0,
 * the view-model store for type 1, otherwise the default creation extras.
 */
package app.reservation.ui3

import com.seltalor.r1smobile.activities.account.reservation.venue.ReservationVenueComposeActivity
import kotlin.jvm.internal.Lambda

private class ViewModelOwnerAccess(
    private val activity: ReservationVenueComposeActivity,
    private val type: Int
) : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any? {
        return when (type) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
