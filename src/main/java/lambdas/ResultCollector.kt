package lambdas

import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.cart.NativeCartActivity
import com.seltalor.r1smobile.model.PaymentResponse
import web.BasicWebViewLauncher
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * The native cart's payment status: a paid checkout opens its confirmation page and closes the cart;
 * any other status enables the form again.
 */
class ResultCollector(
    private val activity: NativeCartActivity,
    private val cardType: String,
    private val saveCard: Ref.ObjectRef<Boolean?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val response = value as PaymentResponse?
        activity.paymentInProgress = false
        if (response?.status.equals("PAID", ignoreCase = true)) {
            BasicWebViewLauncher.launch(activity, "/cart/confirmation/" + activity.checkoutId, activity.getString(R.string.order_confirmation), true)
            activity.finish()
        } else {
            activity.getBinding()?.actionButton?.isEnabled = true
        }
    }
}
