package emptyview

import android.widget.Button
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.account.reservation.myreservations.views.ReservationsEmptyView
import databinding.ReservationsEmptyBinding

/** The views of [view]: kind 0 its action button, 1 its pull-to-refresh layout, any other its binding. */
class ComposableFactory(private val view: ReservationsEmptyView, private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> view.requireViewById<Button>(R.id.empty_state_action)
        1 -> view.requireViewById<SwipeRefreshLayout>(R.id.empty_state_refresh)
        else -> ReservationsEmptyBinding.bind(view)
    }
}
