/*
 * Runs one of several callback bodies chosen by kind, casting the four captured values and the
 * argument to the types that body needs. Kind 0 marks restoration as done and navigates to a
 * destination with a saved bundle. Kinds 1 to 4 do nothing. Any other kind completes a successful
 * offline payment. It hides the progress bar, updates the payment state and the stored pending
 * list, starts a sync, records the purchase and opens the result screen.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.navigation3

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import app.availability.alerts.FilterLabelContext
import app.binding.OfflinePaymentPurchaseBinding
import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentResultActivity as AddToFavouritesViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavController
import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentPurchaseActivity
import com.seltalor.r1smobile.api.services.SyncService
import com.seltalor.r1smobile.model.OfflinePayment
import com.seltalor.r1smobile.utilities.preferences.PendingPaymentPreference
import com.seltalor.r1smobile.utilities.preferences.PreferenceHelper
import com.seltalor.r1smobile.utilities.trackScanPayPurchase
import kotlin.jvm.internal.Ref

internal class ScreenActionLambda(val arg1: Any?, val arg2: Any?, val arg3: Any?, val arg4: Any?, val kind: Int) : (Any?) -> Unit{
    override fun invoke(p1: Any?): Unit {
        when(kind){
            0 -> {
                val hasRestored = arg1 as Ref.BooleanRef
                val navController = arg2 as NavController
                val destination = arg3 as NavDestination
                val argsSnapshot = arg4 as Bundle
                val entry = p1 as NavBackStackEntry
                hasRestored.element = true
                // The flag is set before navigating, so it stays true even if navigate throws.
                // Navigation goes by the destination's id and passes the captured bundle as its
                // arguments.
                navController.navigate(destination.id, argsSnapshot)
                Unit
            }
            // Kinds 1 to 4 (lazy list items of other screens) are started by nothing.
            1, 2, 3, 4 -> Unit
            else -> {
                val context = arg1 as OfflinePaymentPurchaseActivity
                val pendingPayment = arg2 as OfflinePayment
                val referenceId = arg3 as String
                val isFDMS = arg4 as Boolean?
                val payment = p1 as OfflinePayment
                val binding = context.binding as OfflinePaymentPurchaseBinding?
                binding?.progressLayout?.progressBar?.visibility = View.GONE
                // The status goes on the captured pending payment. The payment passed in is the
                // one stored on the activity, removed from the pending list and sent to the result
                // screen.
                pendingPayment.status = "success"
                context.payment = payment
                PendingPaymentPreference.removePending(payment)
                SyncService.shared().syncNow()
                val preferenceHelper = PreferenceHelper()
                preferenceHelper.setGuestAccessToken("")
                // The purchase is marked done before tracking and before the result screen starts.
                context.purchaseDone = true
                context.trackScanPayPurchase(pendingPayment, false, referenceId, isFDMS)
                context.startActivity(AddToFavouritesViewModel.createIntent(context, payment))
                Unit
            }
        }

    }
}
