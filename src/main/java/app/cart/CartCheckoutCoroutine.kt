/*
 * Checks out the cart from the review screen and opens the next screen based on performCheckout's
 * response. A null response stops here after turning off the refresh indicator and re-enabling the
 * primary button. Otherwise a sync starts, the order confirmation screen or the payment screen
 * opens, and the same two controls are reset. The class wraps the private function so it can be
 * held and run from a coroutine.
 */
package app.cart

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.seltalor.r1smobile.activities.cart.CartReviewActivity
import com.seltalor.r1smobile.activities.cart.NativeCartActivity
import com.seltalor.r1smobile.activities.cart.OrderConfirmationActivity
import com.seltalor.r1smobile.api.services.SyncService
import kotlinx.coroutines.launch

private suspend fun cartCheckoutCoroutine(cartReviewActivity: CartReviewActivity) {
        val checkoutResponse = cartReviewActivity.performCheckout()
        // The button is re-enabled so the user can retry, and no screen is opened.
        if (checkoutResponse == null) {
            cartReviewActivity.getBinding()?.refreshLayout?.isRefreshing = false
            cartReviewActivity.getBinding()?.primaryButton?.isEnabled = true
            return
        }
        val shoppingCart = cartReviewActivity.cart
        // A zero total only skips the payment screen when the response carries an order.
        if (shoppingCart?.total == 0.0 && checkoutResponse?.order != null) {
            // We don't need a checkout page since there's nothing to purchase
            SyncService.shared().syncNowFromOtherCoroutineScope()
            val order = checkoutResponse.order

            val intent = Intent(cartReviewActivity, OrderConfirmationActivity::class.java)
            intent.putExtra("order", order)
            cartReviewActivity.startActivity(intent)
        } else {
            SyncService.shared().syncCards()
            // The cart reload runs in a new coroutine on the activity's lifecycle scope and is not
            // awaited before the payment screen starts.
            cartReviewActivity.lifecycleScope.launch { cartReviewActivity.loadCartCoroutine() }
            val intent = Intent(cartReviewActivity, NativeCartActivity::class.java)
            intent.putExtra("checkoutId", checkoutResponse?.checkoutId)
            intent.putExtra("paymentProcessor", checkoutResponse?.paymentProcessor)
            intent.putExtra("paymentToken", checkoutResponse?.token)
            intent.putExtra("shoppingCart", shoppingCart)
            cartReviewActivity.startActivity(intent)
        }
        cartReviewActivity.getBinding()?.refreshLayout?.isRefreshing = false
        cartReviewActivity.getBinding()?.primaryButton?.isEnabled =
            true
}

/** Checks the cart out, as cartCheckoutCoroutine does. */
class CartCheckoutCoroutine(private val cartReviewActivity: CartReviewActivity) {
    suspend fun run() = cartCheckoutCoroutine(cartReviewActivity)
}
