package ticket

typealias ReservationViewModel = app.reservation.torsatia.ReservationViewModel
