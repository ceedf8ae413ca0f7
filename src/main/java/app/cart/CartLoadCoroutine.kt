/*
 * Runs one of three coroutine bodies chosen by caseIndex, each collecting a flow into a
 * CartReviewCollector for the same activity; case 0 and the fallback both load the shopping cart,
 * but they use different error handlers and collector cases.
 */
package app.cart

import app.venue2.ViewModelErrorLogger
import com.seltalor.r1smobile.activities.cart.CartReviewActivity
import com.seltalor.r1smobile.api.cartAPI
import com.seltalor.r1smobile.api.base.handleErrors
import kotlinx.coroutines.CoroutineScope

class CartLoadCoroutine(private val cartActivity: CartReviewActivity, private val caseIndex: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        when (caseIndex) {
            0 -> cartAPI.getShoppingCart()
                .handleErrors(CartReviewErrorHandler(cartActivity, 1))
                .collect(CartReviewCollector(this.cartActivity, 1))

            // Each expiry value goes to collector case 2, which restarts the countdown.
            1 -> cartActivity.viewModel.expiry.collect(
                CartReviewCollector(
                    this.cartActivity,
                    2
                )
            )

            else -> cartAPI.getShoppingCart()
                .handleErrors(ViewModelErrorLogger(18))
                .collect(CartReviewCollector(cartActivity, 5))
        }
    }
}
