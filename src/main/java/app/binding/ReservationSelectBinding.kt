/*
 * Inflates the my-reservations list layout and holds its tab buttons, list, empty view, tab bar
 * and refresh layout, so screens reach them without lookups. The companion inflate is the only
 * factory here. It casts the root to ConstraintLayout and finds each child by id, in the same
 * order as the constructor parameters.
 */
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
            // With a null parent, the root's layout_ attributes from XML are dropped, and the
            // caller attaches the returned root itself.
            val root = inflater.inflate(R.layout.my_reservations_list, null, false)
            // The tab fields take ids by position: firstTab is the all tab, secondTab pending,
            // thirdTab past and fourthTab upcoming. Changing the order of either list moves
            // meaning between fields. A missing id makes requireViewById throw
            // IllegalArgumentException instead of yielding null.
            return ReservationSelectBinding(
                root as ConstraintLayout,
                root.requireViewById<SelectButton>(R.id.reservations_all_tab),
                root.requireViewById<SelectButton>(R.id.reservations_pending_tab),
                root.requireViewById<SelectButton>(R.id.reservations_past_tab),
                root.requireViewById<SelectButton>(R.id.reservations_upcoming_tab),
                root.requireViewById<ReservationsEmptyView>(R.id.reservations_empty_view),
                root.requireViewById<RecyclerView>(R.id.reservations_list),
                root.requireViewById<HorizontalScrollView>(R.id.reservations_tab_bar),
                root.requireViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout),
            )
        }
    }
}
