/*
 * Collects PaymentResponse values by writing each into the held OfflinePayment, marking it
 * "success" and handing that payment to onSuccess.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.model.OfflinePayment
import com.seltalor.r1smobile.model.PaymentResponse
import kotlinx.coroutines.flow.FlowCollector

class PaymentResponseCollector(
    private val offlinePayment: OfflinePayment,
    val onSuccess: (OfflinePayment?) -> Unit
) : FlowCollector<PaymentResponse> {
    override suspend fun emit(value: PaymentResponse) {
        offlinePayment.payReservationResponse = value
        offlinePayment.status = "success"
        // The callback gets the same mutated instance, never a copy, so later emissions change
        // what it already holds.
        onSuccess.invoke(offlinePayment)
    }
}
