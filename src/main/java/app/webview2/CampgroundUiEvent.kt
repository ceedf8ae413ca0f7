package app.webview2

import com.seltalor.r1smobile.activities.web.BasicWebViewFragment
import com.seltalor.r1smobile.model.ShoppingCart
import com.seltalor.r1smobile.utilities.trackEcommerceEventAddToCart
import com.seltalor.r1smobile.utilities.trackEcommerceEventBeginCheckout
import kotlinx.coroutines.flow.FlowCollector

/**
 * Reports the cart that a web page left: [addedToCart] after a booking page put a reservation in
 * it, [checkingOut] when the page moved on to the cart.
 */
class CampgroundUiEvent(
    private val fragment: BasicWebViewFragment,
    private val addedToCart: Boolean,
    private val checkingOut: Boolean,
) : FlowCollector<ShoppingCart?> {
    override suspend fun emit(value: ShoppingCart?) {
        val context = fragment.activity ?: return
        if (addedToCart) trackEcommerceEventAddToCart(context, value)
        if (checkingOut) trackEcommerceEventBeginCheckout(context, value)
    }
}
