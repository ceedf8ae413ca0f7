/*
 * On invoke, passes one value from the venue UI state to a callback. For type 0 it is the order
 * reservation's location id, otherwise the facility phone. A missing value means no call.
 */
package app.reservation.ui3

private class ReservationFacilityAction(
    private val uiState: ReservationVenueUIState,
    private val callback: (String) -> Unit,
    private val type: Int
) : () -> Unit {

    override fun invoke() {
        when (type) {
            0 -> {
                uiState.orderReservation?.locationId?.let { locationId ->
                    callback(locationId)
                }
            }

            else -> {
                uiState.facility?.facilityPhone?.let { phone ->
                    callback(phone)
                }
            }
        }
    }
}
