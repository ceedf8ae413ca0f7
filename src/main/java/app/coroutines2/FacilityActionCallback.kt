/*
 * Calls onFacilityAction with one string from the UI state: kind 0 sends the order reservation's
 * locationId and any other kind sends the facility's phone. The call is skipped if that value or
 * its parent is null.
 */
package app.coroutines2

class FacilityActionCallback(
  private val kind: Int,
  private val uiState: ReservationTicketDetailUIState,
  private val onFacilityAction: (String) -> Unit,
) : () -> Unit {
  override fun invoke() {
    when (kind) {
      0 -> {
        uiState.orderReservation?.locationId?.let(onFacilityAction)
      }
      else -> {
        uiState.facility?.facilityPhone?.let(onFacilityAction)
      }
    }
  }
}
