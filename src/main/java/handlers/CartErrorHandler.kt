package handlers

import app.cart.WalletErrorHandler
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.utilities.LogHelper

/**
 * A failed request of the native cart checkout: the app's WalletErrorHandler (0 the wallet cards,
 * any other kind the payment itself: the form is enabled again and the error dialog shows).
 */
internal typealias CartErrorHandler = WalletErrorHandler

/** A failed request for a new wallet token: the card is then not saved. */
class TokenErrorHandler(private val kind: Int) : (ApiError?, Throwable?) -> Unit {
    override fun invoke(error: ApiError?, throwable: Throwable?) {
        LogHelper.print("NativeCartActivity", "wallet token failed: ${error?.message}")
    }
}

