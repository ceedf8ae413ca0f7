package app.venue2

import com.seltalor.r1smobile.activities.venue.v2.item.VenueItemComposeActivity

// Supplies the activity's view model store (kind 0) or its default creation extras.
class VenueItemStoreProvider(private val activity: VenueItemComposeActivity, private val kind: Int) : () -> Any {
    /**
     * The return type is Any, so callers must cast to the store or the extras.
     */
    override fun invoke(): Any {
        return when (kind) {
0 -> {activity.viewModelStore}
            else -> {activity.defaultViewModelCreationExtras}
        }
    }
}
