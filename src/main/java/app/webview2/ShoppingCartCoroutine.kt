/*
 * Requests the shopping cart from cartAPI, passes the result through handleErrors with a
 * ViewModelErrorLogger, and collects it into a CampgroundUiEvent built from the fragment and both
 * flags; the class wraps this call as a suspend function of a coroutine scope.
 */
package app.webview2

import app.venue2.ViewModelErrorLogger
import com.seltalor.r1smobile.activities.web.BasicWebViewFragment
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.cartAPI
import kotlinx.coroutines.CoroutineScope

suspend fun loadShoppingCart(fragment: BasicWebViewFragment, isGuest: Boolean, isRetry: Boolean) {
    handleErrors(cartAPI.getShoppingCart(), ViewModelErrorLogger(18)).collect(CampgroundUiEvent(fragment, isGuest, isRetry))
}

/** Loads the cart for [fragment] (see [loadShoppingCart]); started by WebNavigationClient. */
class ShoppingCartCoroutine(
    private val fragment: BasicWebViewFragment,
    private val isGuest: Boolean,
    private val isRetry: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadShoppingCart(fragment, isGuest, isRetry)
}
