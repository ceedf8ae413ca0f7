/*
 * Handles each PaymentResponse by recording it on the held OfflinePayment, setting status
 * "success", and invoking onSuccess with that payment.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.model.OfflinePayment
import com.seltalor.r1smobile.model.PaymentResponse
import kotlinx.coroutines.flow.FlowCollector

class WalletPaymentCollector(
    private val offlinePayment: OfflinePayment,
    val onSuccess: (item: OfflinePayment?) -> Unit
) : FlowCollector<PaymentResponse> {
    override suspend fun emit(value: PaymentResponse) {
        offlinePayment.payReservationResponse = value
        offlinePayment.status = "success"
        // Invoked once per emission with the mutated instance itself.
        onSuccess.invoke(offlinePayment)
    }
}
