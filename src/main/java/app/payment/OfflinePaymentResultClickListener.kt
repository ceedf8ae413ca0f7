/*
 * Handles taps on the offline payment result screen, with the action code chosen at construction.
 * Action 0 leaves the screen, either back to the reservations screen it came from or by opening
 * the reservations tabs. Any other action saves a screenshot of the result, except for payments of
 * type "DON", which instead return to a fresh home screen.
 */
package app.payment

import android.content.Intent
import android.view.View
import app.binding.PaymentResultBinding
import com.seltalor.r1smobile.activities.account.reservation.myreservations.MyReservationsTabActivity
import com.seltalor.r1smobile.activities.home.HomeScreenComposeActivity
import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentResultActivity
import com.seltalor.r1smobile.utilities.getScreenShotFromView
import com.seltalor.r1smobile.utilities.saveMediaToStorage
import com.seltalor.r1smobile.utilities.startActivityAnimated

// One listener class serves several buttons; action selects the handler
class OfflinePaymentResultClickListener(
    private val activity: OfflinePaymentResultActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // launchedFromReservations chooses between returning to the previous screen and
                // starting MyReservationsTabActivity on top of this one.
                if (activity.launchedFromReservations) {
                    activity.onBackPressed()
                } else {
                    activity.startActivity(Intent(activity, MyReservationsTabActivity::class.java))
                }
            }
            else -> {
                val payment = activity.offlinePayment
                if (payment.type != "DON") {
                    // Save a screenshot of the result content
                    val binding = activity.binding as PaymentResultBinding?
                    val scrollView = binding?.content?.scrollView
                    // If the binding, its scroll view or the screenshot is null, nothing is saved
                    // and the tap has no visible effect.
                    if (scrollView != null) {
                        val screenShot = getScreenShotFromView(scrollView)
                        screenShot?.saveMediaToStorage(activity)
                    }
                } else {
                    val intent = Intent(activity, HomeScreenComposeActivity::class.java)
                    // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
                    intent.flags = 268468224
                    activity.startActivityAnimated(intent)
                    activity.finish()
                }
            }
        }
    }
}
