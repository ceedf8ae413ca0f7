/*
 * On each PaymentResponse a flow emits, stores it on the held OfflinePayment, sets its status to
 * "success" and passes that payment to onSuccess.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.model.OfflinePayment
import com.seltalor.r1smobile.model.PaymentResponse
import kotlinx.coroutines.flow.FlowCollector

class MobilePaymentCollector(
    private val offlinePayment: OfflinePayment,
    val onSuccess: (item: OfflinePayment?) -> Unit
) : FlowCollector<PaymentResponse> {
    override suspend fun emit(value: PaymentResponse) {
        offlinePayment.payReservationResponse = value
        offlinePayment.status = "success"
        // Runs on every emission, so a second emission overwrites the response and calls back
        // again.
        onSuccess.invoke(offlinePayment)
    }
}
