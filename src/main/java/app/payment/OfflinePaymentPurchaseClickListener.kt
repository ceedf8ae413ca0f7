/*
 * Routes taps on the offline payment purchase screen by the action code fixed at construction.
 * Action 0 closes the activity, and action 1 starts a Google Pay request for the payment total.
 * Any other value starts card tokenization in the activity's lifecycle scope. The listener keeps
 * no state of its own: it reads the binding, offlinePayment and the processing flag from the
 * activity it was given.
 */
package app.payment

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.binding.OfflinePaymentPurchaseBinding
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.wallet.PaymentDataRequest
import app.wallet.parcel.WalletPaymentLauncher
import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentPurchaseActivity
import com.seltalor.r1smobile.api.GooglePayConstants
import com.seltalor.r1smobile.api.googlePayAPI
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.launch

// One listener class serves several buttons; action selects the handler
class OfflinePaymentPurchaseClickListener(
    private val activity: OfflinePaymentPurchaseActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                activity.finish()
            }
            1 -> {
                val binding = activity.binding as OfflinePaymentPurchaseBinding?
                if (binding != null) {
                    // Blocks a second tap while the request is built and launched. This branch
                    // makes the button clickable again only when the request is null.
                    binding.payButton.isClickable = false
                }
                val payment = activity.offlinePayment
                // Total converted to cents
                val round = Math.round((payment?.total ?: 0.0) * GooglePayConstants.CENTS.toLong())
                val paymentDataRequest = googlePayAPI.getPaymentDataRequest(round)
                if (paymentDataRequest == null) {
                    LogHelper.print("RequestPayment", "Can't fetch payment data request")
                    // Restoring clickability on this path lets the user tap again after the
                    // request could not be built.
                    binding?.payButton?.isClickable = true
                } else {
                    LogHelper.print("r1s", "googlepayrequest=$paymentDataRequest")
                    val json = paymentDataRequest.toString()
                    // The API's request object is carried over as a JSON string into a new
                    // PaymentDataRequest with useJson set.
                    val request = PaymentDataRequest()
                    request.useJson = true
                    Preconditions.checkNotNull(json, "paymentDataRequestJson cannot be null!")
                    request.json = json
                    WalletPaymentLauncher.launch(
                        googlePayAPI.createPaymentsClient(activity).loadPaymentData(request),
                        activity
                    )
                }
            }
            else -> {
                // The flag is set before the coroutine starts, so it is already true while
                // tokenizeAndAddCard suspends.
                activity.isProcessingPayment = true
                activity.lifecycleScope.launch {
                    activity.tokenizeAndAddCard()
                }
            }
        }
    }
}
