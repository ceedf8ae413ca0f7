/*
 * Takes a payment uuid from the work input and loads the matching stored pending payment. If no
 * order id has been recorded yet, it submits the payment through the offline reservation API. The
 * outcome is only logged, and the worker reports success either way.
 */
package com.seltalor.r1smobile.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.seltalor.r1smobile.api.getOfflineReservationAPI
import com.seltalor.r1smobile.utilities.LogHelper
import com.seltalor.r1smobile.utilities.preferences.PendingPaymentPreference

class PaymentWorker(
    val context: Context,
    private val workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        LogHelper.print("$TAG +++", "${workerParams.runAttemptCount} ${workerParams.id}")
        // A missing uuid becomes an empty string and is looked up as is.
        val paymentUuid = inputData.getString("payment_uuid") ?: ""
        val pendingPaymentUtility = PendingPaymentPreference.getPending(paymentUuid)
        pendingPaymentUtility?.let {
            // A null or empty order id counts as not yet paid; any existing id skips processing.
            if (it.payReservationResponse?.order?.orderId.isNullOrEmpty()) {
                getOfflineReservationAPI().processPayment(it, onSuccess = { calendarItem ->
                    LogHelper.print("$TAG onFinish", "Payment offline reservation: ${calendarItem.uuid}")
                }, onError = { _, message ->
                    LogHelper.print("$TAG onError", "Payment order: ${message}")
                })
            }
        }
        // Success is returned even when no record is found or processing fails, so WorkManager
        // does not retry.
        return Result.success()
    }

    companion object {
        private const val TAG = "PaymentWorker"
    }
}
