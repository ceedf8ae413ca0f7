/*
 * A venue booking action value that carries only a reservation id.
 */
package app.reservation3

data class OpenOrderDetails(val reservationId: String) : VenueBookAction()
