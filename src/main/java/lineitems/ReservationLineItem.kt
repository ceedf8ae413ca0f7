package lineitems

/** One price line of a cart reservation card: its text and gravity. */
typealias ReservationLineItem = booking.list.CartLineRow
