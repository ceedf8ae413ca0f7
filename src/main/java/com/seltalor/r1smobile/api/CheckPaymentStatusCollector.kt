package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.model.PaymentResponse
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/**
 * Keeps only the most recent PaymentResponse emitted into it, overwriting the shared reference's
 * element each time.
 */
internal class CheckPaymentStatusCollector<T>(
    private val response: Ref.ObjectRef<PaymentResponse?>
) : FlowCollector<PaymentResponse> {
    override suspend fun emit(value: PaymentResponse) {
        response.element = value
    }

}
