/*
 * Feeds view model events to an ActionCollector made from this activity and case 1.
 */
package app.reservation3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.campground4.ActionCollector
import com.seltalor.r1smobile.activities.venue.v2.book.VenueBookComposeActivity

suspend fun VenueBookComposeActivity.collectEvents() {
    viewModel.eventFlow.collect(ActionCollector(this, 1))
}

suspend fun VenueBookComposeActivity.collectEventsWhileStarted() {
    // Cancels collection when the lifecycle drops below STARTED and restarts it on each return.
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectEvents()
    }
}
