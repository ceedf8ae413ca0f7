/*
 * Stand-in for Google Pay (com.google.android.gms:play-services-wallet is not served; payments are billing).
 * It answers unpaid: isReadyToPay says no, and a payment-data request ends with RESULT_ERROR (status
 * CANCELED) delivered to the activity's onActivityResult, so the app shows its own unpaid path.
 * A test may make it answer paid by setting [GooglePayStandIn.paidToken] from test code.
 */
package com.google.android.gms.wallet

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONObject

object GooglePayStandIn {
    /** Null: unpaid. Set only by tests, to a payment token that the payment data carries. */
    @JvmField
    var paidToken: String? = null
}

class IsReadyToPayRequest private constructor(val json: String) {
    companion object {
        @JvmStatic
        fun fromJson(json: String) = IsReadyToPayRequest(json)
    }
}

class PaymentDataRequest() {
    var useJson = false
    var json: String? = null

    companion object {
        @JvmStatic
        fun fromJson(json: String) = PaymentDataRequest().also { it.useJson = true; it.json = json }
    }
}

class PaymentData private constructor(private val json: String) {
    fun toJson(): String = json

    companion object {
        private const val EXTRA = "com.google.android.gms.wallet.PaymentData"

        @JvmStatic
        fun getFromIntent(intent: Intent): PaymentData? = intent.getStringExtra(EXTRA)?.let { PaymentData(it) }

        internal fun withToken(token: String) = PaymentData(
            JSONObject().put("paymentMethodData", JSONObject().put("tokenizationData", JSONObject().put("token", token))).toString()
        )

        internal fun putInto(intent: Intent, data: PaymentData): Intent = intent.putExtra(EXTRA, data.json)
    }
}

class PaymentsClient internal constructor() {
    fun isReadyToPay(request: IsReadyToPayRequest): Task<Boolean> = Tasks.forResult(GooglePayStandIn.paidToken != null)

    fun loadPaymentData(request: PaymentDataRequest): Task<PaymentData> =
        GooglePayStandIn.paidToken?.let { Tasks.forResult(PaymentData.withToken(it)) }
            ?: Tasks.forException(ApiException(Status(CommonStatusCodes.CANCELED)))
}

object Wallet {
    class WalletOptions private constructor(val environment: Int) {
        class Builder {
            private var environment = WalletConstants.ENVIRONMENT_TEST

            fun setEnvironment(environment: Int) = apply { this.environment = environment }

            fun build() = WalletOptions(environment)
        }
    }

    @JvmStatic
    fun getPaymentsClient(activity: Activity, options: WalletOptions) = PaymentsClient()
}

object WalletConstants {
    const val ENVIRONMENT_PRODUCTION = 1
    const val ENVIRONMENT_TEST = 3
}

object AutoResolveHelper {
    const val RESULT_ERROR = 1
    private const val STATUS = "com.google.android.gms.common.api.AutoResolveHelper.status"

    @JvmStatic
    fun getStatusFromIntent(data: Intent?): Status? = data?.getParcelableExtra(STATUS)

    /** Delivers the task's answer to the activity's onActivityResult(requestCode, ...), as Google Pay's sheet would. */
    @JvmStatic
    fun <T> resolveTask(task: Task<T>, activity: Activity, requestCode: Int) {
        task.addOnCompleteListener { done ->
            val result = if (done.isSuccessful) done.result else null
            val (code, data) = if (result is PaymentData) {
                Activity.RESULT_OK to PaymentData.putInto(Intent(), result)
            } else {
                val status = (done.exception as? ApiException)?.status ?: Status(CommonStatusCodes.ERROR)
                RESULT_ERROR to Intent().putExtra(STATUS, status)
            }
            Handler(Looper.getMainLooper()).post {
                Activity::class.java.getDeclaredMethod("onActivityResult", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Intent::class.java)
                    .apply { isAccessible = true }
                    .invoke(activity, requestCode, code, data)
            }
        }
    }
}
