/*
 * Suspends while one of three view models reloads: kind 0 calls fetchTour, kind 1 calls
 * loadFacilityTours and any other kind calls loadTour, each given forceRefresh. The target must
 * have the matching type or the cast throws.
 */
package app.coroutines2

class ReservationDetailLoader(
  private val kind: Int,
  private val forceRefresh: Boolean,
  private val target: Any,
) {
  suspend fun load() {
    when (kind) {
      0 -> (target as ReservationViewModel).fetchTour(forceRefresh)
      1 -> (target as app.reservation.torsatia.ReservationViewModel).loadFacilityTours(forceRefresh)
      else -> (target as app.reservation.ui3.ReservationVenueViewModel).loadTour(forceRefresh)
    }
  }
}
