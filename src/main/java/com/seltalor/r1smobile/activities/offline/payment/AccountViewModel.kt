/*
 * Resends the offline payments saved on the device whose payment response has no order id yet. It
 * makes one processPayment call per pending entry, and each outcome is only logged.
 */
package com.seltalor.r1smobile.activities.offline.payment

import androidx.lifecycle.ViewModel
import com.seltalor.r1smobile.api.getOfflineReservationAPI
import com.seltalor.r1smobile.utilities.LogHelper
import com.seltalor.r1smobile.utilities.preferences.PendingPaymentPreference

/** The offline payments kept on the device: sends again those that have no order yet. */
class AccountViewModel : ViewModel() {
    /**
     * Entries are not removed here, so running this again retries every entry that still lacks an
     * order id.
     */
    suspend fun getAndSendFailedOfflineOrders() {
        // An entry with no response, no order or an empty id counts as unsent.
        PendingPaymentPreference.getPendingList()
            .filter { it.payReservationResponse?.order?.orderId.isNullOrEmpty() }
            .forEach { pending ->
                getOfflineReservationAPI().processPayment(pending, onSuccess = { sent ->
                    LogHelper.print("OfflineOrders", "Payment offline reservation: ${sent.uuid}")
                }, onError = { _, message ->
                    LogHelper.print("OfflineOrders", "Payment order: $message")
                })
            }
    }
}
