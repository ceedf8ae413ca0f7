package app.tour.ui

/** Told when the ticket count of a guest type changes on a tour selection screen. */
interface GuestTypeChangeListener {
    fun onGuestTypeChanged(item: TicketGuestTypeQty)
}
