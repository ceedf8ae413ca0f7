/*
 * Pairs a ticket guest type with a mutable chosen quantity and the extra amount allowed.
 */
package app.tour.ui

import com.seltalor.r1smobile.model.TicketGuestType

data class TicketGuestTypeQty(
    val ticketGuestType: TicketGuestType,
    var qty: Int,
    val limit: Int
)
