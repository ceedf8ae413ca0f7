package app.webview2

import app.venue2.ViewModelErrorLogger
import com.seltalor.r1smobile.activities.web.BasicWebViewFragment
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.cartAPI

suspend fun loadShoppingCart(fragment: BasicWebViewFragment, isGuest: Boolean, isRetry: Boolean) {
    // Each emission of the wrapped cart flow goes to CampgroundUiEvent with the guest and retry
    // flags.
    handleErrors(cartAPI.getShoppingCart(), ViewModelErrorLogger(18)).collect(CampgroundUiEvent(fragment, isGuest, isRetry))
}
