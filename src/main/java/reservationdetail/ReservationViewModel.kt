package reservationdetail

/** The camping reservation detail's model. */
typealias ReservationViewModel = app.reservation.ui2.ReservationViewModel
