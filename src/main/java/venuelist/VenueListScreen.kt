/*
 * Connects the shared venue screen to the list activity. Back finishes the activity, and share
 * sends a plain-text link through a chooser. Dates, details and item taps each start a compose
 * activity that carries the facility id, while reviews and alerts go to one click action with two
 * kind values.
 */
package venuelist

import android.content.Intent
import androidx.compose.runtime.Composable
import app.recarea.ActivityActionRunner
import app.ui2.venueScreen
import app.venue3.VenueListClickAction
import app.venue3.openGallery
import app.venue3.toggleFavorite
import com.seltalor.r1smobile.activities.venue.v2.dates.VenueDateComposeActivity
import com.seltalor.r1smobile.activities.venue.v2.detail.VenueDetailsComposeActivity
import com.seltalor.r1smobile.activities.venue.v2.item.VenueItemComposeActivity
import com.seltalor.r1smobile.activities.venue.v2.list.VenueListComposeActivity
import com.seltalor.r1smobile.api.configuration
import com.seltalor.r1smobile.model.Venue
import com.seltalor.r1smobile.utilities.startActivityAnimated

/** The venues of a venue facility, with its dates, details, reviews and alerts. */
@Composable
fun VenueListScreen(venueFacilityId: String, activity: VenueListComposeActivity) {
    // The gallery position and the tapped venue arrive untyped and are cast, so a value of another
    // type throws. The item intent takes the list title at tap time as screenSubName, which the
    // item screen shows.
    venueScreen(
        venueFacilityId,
        activity.viewModel,
        onBack = { activity.finish() },
        onShare = {
            val intent = Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "${configuration.EXTERNAL_URL}/venues/$venueFacilityId")
            activity.startActivity(Intent.createChooser(intent, "Share this venue to..."))
        },
        onFavorite = { activity.toggleFavorite() },
        onOpenGallery = { position -> activity.openGallery(position as Int) },
        onOpenDates = {
            activity.startActivityAnimated(Intent(activity, VenueDateComposeActivity::class.java).putExtra("venueFacilityId", venueFacilityId))
        },
        onOpenDetails = {
            activity.startActivityAnimated(Intent(activity, VenueDetailsComposeActivity::class.java).putExtra("venueFacilityId", venueFacilityId))
        },
        onOpenReviews = VenueListClickAction(activity, 0),
        onVenueClick = { venue ->
            val intent = Intent(activity, VenueItemComposeActivity::class.java)
                .putExtra("venueFacilityId", venueFacilityId)
                .putExtra("venueId", (venue as Venue).id)
                .putExtra("screenSubName", activity.viewModel.uiState.value.title)
            activity.startActivityAnimated(intent)
        },
        onOpenAlerts = VenueListClickAction(activity, 1),
        actionRunner = ActivityActionRunner(activity, 3),
    )
}
