/*
 * Runs a PRS card payment checkout. When the request carries neither a checkout id nor a token, a
 * guest checkout is created first, and its id and token are copied into the request. If a token is
 * then present, the PRS checkout is posted and the first handled response is emitted.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.GuestCheckoutRequest
import com.seltalor.r1smobile.model.PRSCheckoutRequest
import com.seltalor.r1smobile.model.PRSCheckoutResponse
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

internal fun CartAPIImpl.prsPaymentCheckoutFlow(request: PRSCheckoutRequest): Flow<PRSCheckoutResponse> {
    return flow {
        // Holds the guest checkout error reported by handleErrors so it can be rethrown if no
        // token is obtained.
        var error: ApiError? = null
        if (request.checkoutId.isNullOrEmpty() && request.checkoutToken.isNullOrEmpty()) {
            checkoutCart(GuestCheckoutRequest())
                .handleErrors { err, throwable ->
                    LogHelper.print("CartAPIImpl", "Error postCheckoutToken -> ${err?.message ?: throwable?.message}")
                    error = err
                }
                .collect(PrsPaymentCheckoutCollector(request))
        }
        // The token is read again here because the collector may have just filled it in.
        if ((request.checkoutToken?.length ?: 0) > 0)
            emit(handleCheckoutPRS(request.checkoutId.orEmpty(), postPRSCheckout(request)).first())
        else
            throw error ?: RuntimeException("Error creating a token for card payment")
    }
}
