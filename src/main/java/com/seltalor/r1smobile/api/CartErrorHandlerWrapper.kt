/*
 * Routes a cart error callback by id, sending 0 to the checkout flag handler and any other id to
 * the barcode payment handler, both sharing one boolean ref.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.model.ApiError
import kotlin.jvm.internal.Ref

class CartErrorHandlerWrapper(val ref: Ref.BooleanRef, val id: Int) : (ApiError, Throwable?) -> Any? {
    override fun invoke(error: ApiError, cause: Throwable?): Any? {
        return when (id) {
            0 -> `CartAPIImpl$handleCheckoutPRS$1`.handleCheckoutErrorFlag(ref, error, cause)
            else -> CartAPIImpl.handlePRSBarcodePaymentError(ref, error, cause)
        }
    }
}
