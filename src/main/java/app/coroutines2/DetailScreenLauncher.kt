/*
 * Defers the choice of a detail screen. The constructor stores a kind, a tag and eleven untyped
 * arguments, and invoke, which is called from composable code, uses kind to pick one of four
 * screen functions. Every branch passes the tag through uncast as its first argument and casts
 * each stored argument to the type that screen's slot expects. Nothing is checked ahead of time,
 * so a launcher built with arguments that do not fit its kind fails only when invoke runs.
 */
package app.coroutines2

import androidx.compose.runtime.Composable
import app.auth.Callback
import app.compose.CallbackDispatcher
import app.icons.ViewBindingLambda
import app.recarea.ActivityActionRunner
import app.reservation.torsatia.ReservationActivityActions
import app.reservation.torsatia.ReservationContactActions
import app.reservation4.ReservationDetailsScreen
import app.search.ui2.reservationDetailsScreen
import app.ui2.venueScreen
import app.ui4.UiActionRunner
import app.venue2.VenueAvailabilityViewModel
import app.venue2.VenueItemActivityAction
import app.venue2.VenueScreen
import app.venue3.VenueListClickAction
import app.venue3.VenueListViewModel
import app.lorrovio.detail.UiActionDispatcher

/**
 * The eleven argument fields are typed Any?, but every branch casts them to non-null types, so a
 * null in any slot fails its cast at invoke time.
 */
class DetailScreenLauncher(
  private val kind: Int,
  private val tag: String,
  private val first: Any?,
  private val second: Any?,
  private val third: Any?,
  private val fourth: Any?,
  private val fifth: Any?,
  private val sixth: Any?,
  private val seventh: Any?,
  private val eighth: Any?,
  private val ninth: Any?,
  private val tenth: Any?,
  private val eleventh: Any?,
) {
  @Composable
  operator fun invoke() {
    when (kind) {
      // Kind 0 wants this package's ReservationViewModel, a UiActionRunner, and then
      // CampgroundUiEvent and AvailNotificationsNavigation values in the order listed.
      0 -> {
        reservationDetailsScreen(
          tag,
          first as ReservationViewModel,
          second as UiActionRunner,
          third as CampgroundUiEvent,
          fourth as CampgroundUiEvent,
          fifth as AvailNotificationsNavigation,
          sixth as CampgroundUiEvent,
          seventh as AvailNotificationsNavigation,
          eighth as AvailNotificationsNavigation,
          ninth as CampgroundUiEvent,
          tenth as CampgroundUiEvent,
          eleventh as AvailNotificationsNavigation,
        )
      }
      // Kind 1 takes the ReservationViewModel from app.reservation.torsatia, not this package's
      // class of the same name.
      1 -> {
        ReservationDetailsScreen(
          tag,
          first as app.reservation.torsatia.ReservationViewModel,
          second as UiActionRunner,
          third as ReservationActivityActions,
          fourth as ReservationActivityActions,
          fifth as ReservationActivityActions,
          sixth as ReservationActivityActions,
          seventh as ReservationContactActions,
          eighth as ReservationContactActions,
          ninth as ReservationActivityActions,
          tenth as ReservationActivityActions,
          eleventh as ReservationContactActions,
        )
      }
      // Kind 2 expects String values in the first two slots.
      2 -> {
        VenueScreen(
          tag,
          first as String,
          second as String,
          third as VenueAvailabilityViewModel,
          fourth as VenueItemActivityAction,
          fifth as CallbackDispatcher,
          sixth as CallbackDispatcher,
          seventh as Callback,
          eighth as CallbackDispatcher,
          ninth as CallbackDispatcher,
          tenth as CallbackDispatcher,
          eleventh as ActivityActionRunner,
        )
      }
      else -> {
        // Any kind other than 0, 1 or 2 lands here, so an out-of-range kind shows this screen
        // instead of failing.
        venueScreen(
          tag,
          first as VenueListViewModel,
          second as ViewBindingLambda,
          third as CallbackDispatcher,
          fourth as CallbackDispatcher,
          fifth as Callback,
          sixth as CallbackDispatcher,
          seventh as UiActionDispatcher,
          eighth as VenueListClickAction,
          ninth as Callback,
          tenth as VenueListClickAction,
          eleventh as ActivityActionRunner,
        )
      }
    }
  }
}
