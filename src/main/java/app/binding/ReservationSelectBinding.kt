package app.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.HorizontalScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.account.reservation.myreservations.views.ReservationsEmptyView
import com.seltalor.r1smobile.activities.account.reservation.myreservations.views.SelectButton

/** The views of the my-reservations list (layout action_invoker_00d5): four tab buttons, the list and its empty state. */
class ReservationSelectBinding(
    private val rootView: ConstraintLayout,
    @JvmField val firstTab: SelectButton,
    @JvmField val secondTab: SelectButton,
    @JvmField val thirdTab: SelectButton,
    @JvmField val fourthTab: SelectButton,
    @JvmField val emptyState: ReservationsEmptyView,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val tabBar: HorizontalScrollView,
    @JvmField val refreshLayout: SwipeRefreshLayout,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ReservationSelectBinding {
            val root = inflater.inflate(R.layout.action_invoker_00d5, null, false)
            return ReservationSelectBinding(
                root as ConstraintLayout,
                root.requireViewById<SelectButton>(R.id.action_invoker_00d5),
                root.requireViewById<SelectButton>(R.id.action_invoker_00e1),
                root.requireViewById<SelectButton>(R.id.action_invoker_00e2),
                root.requireViewById<SelectButton>(R.id.action_invoker_00ea),
                root.requireViewById<ReservationsEmptyView>(R.id.action_invoker_01a2),
                root.requireViewById<RecyclerView>(R.id.action_invoker_03cb),
                root.requireViewById<HorizontalScrollView>(R.id.action_invoker_0446),
                root.requireViewById<SwipeRefreshLayout>(R.id.web_view_fragment_binding_inflater_0447),
            )
        }
    }
}
