/*
 * Runs one of two cart requests: id 0 extends the timer and passes the cart to a kind-0 collector,
 * while any other id fetches the cart header for a kind-1 collector.
 */
package app.campground.detail

import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.getCartAPI
import app.search.compose.CallbackDispatcher
import app.venue2.ViewModelErrorLogger

class CartTimerSuspendLambda(
    val viewModel: CartTimerViewModel,
    val id:Int
) {
    suspend fun invoke() {
        when(id) {
            0 -> getCartAPI().extendTimer().handleErrors(
                ViewModelErrorLogger(18)
            ).collect(CartHeaderCollector(viewModel, 0))

            else -> viewModel.cartApi.getShoppingCartHeader().handleErrors(
                CallbackDispatcher (viewModel, 10)
            ).collect(CartHeaderCollector(viewModel, 1))

        }
    }
}
