/*
 * Shows the venue booking form for the activity's view model, starting the view model with
 * arguments built by the provider. The aliases make the provider class serve both as the argument
 * source and as the two form callbacks, each with its own kind value.
 */
package venuebook

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.reservation3.VenueBookArgs
import app.reservation3.VenueBookArgsProvider
import app.reservation3.VenueReservationViewModel
import app.ui2.EventFormScreen
import com.seltalor.r1smobile.activities.venue.v2.book.VenueBookComposeActivity

typealias VenueBookViewModel = VenueReservationViewModel
typealias VenueBookAction = VenueBookArgsProvider
typealias ShowErrorAction = app.reservation3.VenueBookAction.OpenOrderError

/** The venue booking form of [activity]: its back arrow finishes it, its date row picks another date. */
@Composable
fun VenueBookScreen(activity: VenueBookComposeActivity) {
    // Keyed on the activity, so start runs once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(activity) {
        // A result that is not VenueBookArgs makes the cast throw.
        activity.viewModel.start(VenueBookArgsProvider(activity, 0)() as VenueBookArgs)
    }
    EventFormScreen.EventScreen(activity.viewModel, VenueBookAction(activity, 1), VenueBookAction(activity, 2))
}
