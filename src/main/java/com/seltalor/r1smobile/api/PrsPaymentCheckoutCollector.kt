/*
 * Copies the id and token of each checkout response it receives into the given request, so the
 * caller can read them afterwards.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.model.CheckoutResponse
import com.seltalor.r1smobile.model.PRSCheckoutRequest
import kotlinx.coroutines.flow.FlowCollector

internal class PrsPaymentCheckoutCollector(
    private val request: PRSCheckoutRequest
) : FlowCollector<CheckoutResponse?> {

    /**
     * Every emission overwrites both fields, so the last response wins, and a null response clears
     * them.
     */
    override suspend fun emit(response: CheckoutResponse?) =
        request.applyFrom(response)

    private fun PRSCheckoutRequest.applyFrom(response: CheckoutResponse?) {
        checkoutId = response?.checkoutId
        checkoutToken = response?.token
    }
}
