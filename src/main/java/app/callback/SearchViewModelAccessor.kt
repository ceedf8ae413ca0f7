/*
 * Returns one of the search activity's view-model parts, chosen by kind.
 */
package app.callback

import com.seltalor.r1smobile.activities.account.reservation.myreservations.search.MyReservationsSearchActivity
import kotlin.jvm.internal.Lambda

class SearchViewModelAccessor(
    private val activity: MyReservationsSearchActivity,
    private val kind: Int
) : Lambda<Any>(0), kotlin.jvm.functions.Function0<Any> {
    /**
     * Any kind other than 0 or 1, such as 2 or -1, returns the creation extras.
     */
    override operator fun invoke(): Any = when (kind) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
