/*
 * Stores each emitted payment response into a shared reference, so its holder keeps only the last
 * value emitted.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.model.PaymentResponse
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class DirectCheckoutCollector(private val response: Ref.ObjectRef<PaymentResponse?>): FlowCollector<PaymentResponse?> {
    override suspend fun emit(value: PaymentResponse?) {
        response.element = value
    }
}
