package com.seltalor.r1smobile.activities.cart

import app.cart.CartCheckoutCoroutine
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.cartAPI
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** What the cart screen is told while its actions run. */
sealed interface CartTimerEvent {
    data object CartReloadRequested : CartTimerEvent

    data object CartQuantityUpdated : CartTimerEvent

    data object CartInProgress : CartTimerEvent

    data object Error : CartTimerEvent
}

/** The actions of the cart screen, and the events they send it. */
object CartTimerManager {
    private val events = MutableSharedFlow<CartTimerEvent>(extraBufferCapacity = 8)

    val cartTimerEventsFlow: SharedFlow<CartTimerEvent> = events

    suspend fun emit(event: CartTimerEvent) = events.emit(event)

    suspend fun checkoutClick(activity: CartReviewActivity) = CartCheckoutCoroutine(activity).run()

    /** Removes every item of the cart: timed reservations by id, untimed ones by cart id. */
    suspend fun emptyCartClick(activity: CartReviewActivity) {
        activity.cart?.reservations.orEmpty().forEach { reservation ->
            cartAPI.deleteOrder(reservation.reservationId).handleErrors { _, _ -> events.tryEmit(CartTimerEvent.Error) }.collect { }
        }
        activity.cart?.untimedReservations.orEmpty().forEach { reservation ->
            reservation.uniqueCartId?.let { cartAPI.removeCartItem(it, reservation.itemHash) }
        }
    }
}

/** The names of the cart actions. */
object Reservation {
    const val RESERVATION_ACTION_CHECKOUT = "checkout"
    const val RESERVATION_ACTION_EMPTY_CART = "empty_cart"
    const val RESERVATION_ACTION_REMOVE = "remove"
}
