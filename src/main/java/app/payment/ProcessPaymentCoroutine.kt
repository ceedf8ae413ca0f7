/*
 * Hands an offline payment to offlineReservationAPI.processPayment, along with two objects built
 * from the purchase activity, the payment, the previous screen name and the product-details flag.
 */
package app.payment

import app.navigation3.ScreenActionLambda
import app.actions.ComposeLambda
import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentPurchaseActivity
import com.seltalor.r1smobile.api.offlineReservationAPI
import com.seltalor.r1smobile.model.OfflinePayment

suspend fun processPaymentCoroutine(
    payment: OfflinePayment,
    analyticsPaymentMethod: String?,
    offlinePaymentPurchaseActivity: OfflinePaymentPurchaseActivity,
    previousActivity: String,
    productDetailsExists: Boolean?
) {
    // ScreenActionLambda also receives the fixed code 5; ComposeLambda gets the same values
    // without it.
    offlineReservationAPI.processPayment(
        payment,
        analyticsPaymentMethod,
        ScreenActionLambda(offlinePaymentPurchaseActivity, payment, previousActivity, productDetailsExists, 5),
        ComposeLambda(offlinePaymentPurchaseActivity, payment, previousActivity, productDetailsExists)
    )
}
