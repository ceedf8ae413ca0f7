package reservations.ui

/** Receives the taps on a reservation row: the row itself, or its review link. */
interface ReservationActionListener {
    fun onItemClicked(item: Any)
    fun onReviewClicked(item: Any)
}
