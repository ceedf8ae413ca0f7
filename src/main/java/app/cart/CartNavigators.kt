package app.cart

import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.seltalor.r1smobile.activities.cart.CartReviewActivity
import com.seltalor.r1smobile.activities.cart.OrderConfirmationActivity
import com.seltalor.r1smobile.model.ReservationBase
import kotlinx.coroutines.CoroutineScope

/**
 * Pull-to-refresh of the cart reloads it; the answer of Google Pay's isReadyToPay shows the Google
 * Pay button only when it can be used.
 */
class GooglePayReadinessListener(private val activity: CartReviewActivity) :
    SwipeRefreshLayout.OnRefreshListener, OnCompleteListener<Boolean> {
    override fun onRefresh() = activity.loadCart()

    override fun onComplete(task: Task<Boolean>) {
        val ready = task.isSuccessful && task.result == true
        activity.readyToPayChecked = true
        activity.binding?.googlePayButton?.isVisible = ready
    }
}

/** The action buttons of a pass row of the order confirmation: kind 0 the pass itself, 1 its wallet pass. */
class ReservationActionTask(
    private val activity: OrderConfirmationActivity,
    private val reservation: ReservationBase,
    continuation: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.openPass(reservation, kind)
}
