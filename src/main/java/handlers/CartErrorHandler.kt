package handlers

import com.seltalor.r1smobile.activities.cart.NativeCartActivity
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.utilities.LogHelper

/**
 * A failed request of the native cart checkout: 0 the wallet cards (the checkout goes on with the
 * picked card), 1 the payment itself (the form is enabled again for another try).
 */
class CartErrorHandler(private val activity: NativeCartActivity, private val kind: Int) : (ApiError?, Throwable?) -> Unit {
    override fun invoke(error: ApiError?, throwable: Throwable?) {
        LogHelper.print("NativeCartActivity", "checkout request $kind failed: ${error?.message}")
        if (kind == 1) {
            activity.paymentInProgress = false
            activity.getBinding()?.actionButton?.isEnabled = true
        }
    }
}

/** A failed request for a new wallet token: the card is then not saved. */
class TokenErrorHandler(private val kind: Int) : (ApiError?, Throwable?) -> Unit {
    override fun invoke(error: ApiError?, throwable: Throwable?) {
        LogHelper.print("NativeCartActivity", "wallet token failed: ${error?.message}")
    }
}

