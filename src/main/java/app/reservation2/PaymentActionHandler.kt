/*
 * Runs a callback for the pass detail activity, chosen by kind. Kind 0 opens the screen for an
 * offline payment with an animated start. Any other kind checks internet access and sends either
 * outcome to the given callback.
 */
package app.reservation2

import app.compose.ClickLambda
import app.search.ui2.ReservationIntents
import com.seltalor.r1smobile.activities.account.reservation.pass.ReservationPassDetailComposeActivity
import com.seltalor.r1smobile.api.getUtilApi
import com.seltalor.r1smobile.model.OfflinePayment
import com.seltalor.r1smobile.utilities.startActivityAnimated

class PaymentActionHandler(val activity: ReservationPassDetailComposeActivity, val kind: Int) : (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? {
    when (kind) {
      0 -> {
        val payment = p1 as OfflinePayment
        val intent = ReservationIntents.createIntent(activity, payment)
        activity.startActivityAnimated(intent)
        return Unit  
      }
      else -> {
        val onResult = p1 as (Any?) -> Unit
        // Both outcomes wrap the same onResult callback and differ only in the kind values 2 and
        // 3.
        getUtilApi().hasInternetConnection(activity, ClickLambda(onResult, 2), ClickLambda(onResult, 3))
        return Unit  
      }
    }
  }
}
