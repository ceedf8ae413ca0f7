/*
 * Supplies either the activity's view model store (case 0) or its default creation extras (any
 * other case) as a no-argument function.
 */
package app.reservation3

import com.seltalor.r1smobile.activities.venue.v2.book.VenueBookComposeActivity

class ActivityViewModelProvider(
    @JvmField val activity: VenueBookComposeActivity,
    @JvmField val caseIndex: Int
) : Function0<Any> {
    override fun invoke(): Any = when (caseIndex) {
        0 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
