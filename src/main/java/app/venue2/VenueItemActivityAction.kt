package app.venue2

import app.viewmodels.VenueViewModelFactory
import com.seltalor.r1smobile.activities.venue.v2.item.VenueItemComposeActivity

// Kind 0 creates the view model factory; any other kind closes the activity.
class VenueItemActivityAction(private val activity: VenueItemComposeActivity, private val kind: Int) : () -> Any {
    /**
     * Returns the factory built from the activity's facility and venue ids, or Unit after finish.
     */
    override fun invoke(): Any {
        return when (kind) {
0 -> {VenueViewModelFactory(1, activity.getVenueFacilityId(), activity.getVenueId())}
            else -> {activity.finish()}
        }
    }
}
