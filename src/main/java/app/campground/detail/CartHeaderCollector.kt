/*
 * Turns a cart or cart header emission into timer state on CartTimerViewModel. It clears the
 * refreshing flag and publishes an expiry time on expiryFlow only while the header reports an
 * active timer, otherwise null. It then applies the header, or expires a timer that had started.
 */
package app.campground.detail

import com.seltalor.r1smobile.model.ShoppingCart
import com.seltalor.r1smobile.model.ShoppingCartHeader
import com.seltalor.r1smobile.utilities.orZero
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Collects a shopping cart ([kind] 0) or a shopping cart header (any other kind)
 * and applies it to the timer state.
 */
class CartHeaderCollector(
    val viewModel: CartTimerViewModel,
    val kind: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val cart = value as ShoppingCart?
                with(viewModel) {
                    refreshing = false
                    timerStarted = false

                    // The count adds timed and untimed reservations; 2 reservations plus 1 untimed
                    // gives 3, and a null cart gives 0.
                    val header = ShoppingCartHeader(
                        activeTimer = cart?.activeTimer,
                        expiration = cart?.expiration,
                        reservationCount = (cart?.reservations?.size ?: 0) + (cart?.untimedReservations?.size ?: 0)
                    )

                    expiryFlow.update { if (header.activeTimer == true) expiryMillis(header) else null }
                    applyHeader(header)
                }
            }
            else -> {
                val header = value as ShoppingCartHeader?

                viewModel.refreshing = false
                viewModel.remainingSeconds = header?.reservationCount.orZero()

                viewModel.expiryFlow.update {
                    if (header != null && header.activeTimer == true) viewModel.expiryMillis(header) else null
                }

                // A header with an inactive timer but a count of 2 is still applied; with a count
                // of 0 the timer expires only if it had started.
                if (header != null && (header.activeTimer == true || viewModel.remainingSeconds.orZero() > 0)) {
                    viewModel.applyHeader(header)
                } else if (viewModel.timerStarted) {
                    viewModel.expire()
                }
            }
        }
    }
}
