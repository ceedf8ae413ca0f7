package timedentryreservation

/** The venue reservation detail's model, whose ratings the dispatcher's kind 26 stores. */
typealias TorsaTiaReservationViewModel = app.reservation.ui3.ReservationVenueViewModel
