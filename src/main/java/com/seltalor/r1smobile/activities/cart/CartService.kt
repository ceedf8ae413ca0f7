package com.seltalor.r1smobile.activities.cart

import app.campground.detail.CartTimerViewModel
import com.seltalor.r1smobile.api.orderAPI
import com.seltalor.r1smobile.model.ReservationBase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The details of one reservation of an order. */
class ItemDetails(val result: ReservationBase?)

/** The reservations of a placed order, as the confirmation screen shows them. */
object CartService {
    fun fetchItemDetails(reservationId: String, guestToken: String): Flow<ItemDetails> =
        orderAPI.getReservation(reservationId).map { ItemDetails(it) }
}

val CartTimerViewModel.cartService: CartService get() = CartService
