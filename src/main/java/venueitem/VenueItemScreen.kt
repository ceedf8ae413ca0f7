/*
 * Shows one venue by passing the activity's ids, its sub-name extra, its view model and its
 * handlers to VenueScreen. The arguments are positional and must follow VenueScreen's parameter
 * order.
 */
package venueitem

import androidx.compose.runtime.Composable
import app.recarea.ActivityActionRunner
import app.venue2.VenueItemActivityAction
import app.venue2.VenueScreen
import com.seltalor.r1smobile.activities.venue.v2.item.VenueItemComposeActivity

/** One venue: photos, details, availability on the searched date, and booking. */
@Composable
fun VenueItemScreen(activity: VenueItemComposeActivity) {
    // A missing screenSubName extra becomes empty. The list screen sets it from its title.
    VenueScreen(
        activity.getVenueFacilityId(), activity.getVenueId(), activity.intent.getStringExtra("screenSubName").orEmpty(),
        activity.viewModel, { VenueItemActivityAction(activity, 1)() }, activity::shareVenue, activity::handleFavoriteTap,
        activity::openGallery, activity::openVenueDates, activity::openAlerts, activity::createReservation,
        ActivityActionRunner(activity, 2),
    )
}
