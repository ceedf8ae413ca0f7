package databinding

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R

/**
 * The views of the reservations empty state (layout reservations_empty_view): [b] the action
 * button, [c] the icon, [d] the pull-to-refresh layout, [e] the description, [f] the title.
 */
class ReservationsEmptyBinding(
    private val rootView: View,
    @JvmField val b: Button,
    @JvmField val c: ImageView,
    @JvmField val d: SwipeRefreshLayout,
    @JvmField val e: TextView,
    @JvmField val f: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = ReservationsEmptyBinding(
            view,
            view.requireViewById<Button>(R.id.empty_state_action),
            view.requireViewById<ImageView>(R.id.empty_state_icon),
            view.requireViewById<SwipeRefreshLayout>(R.id.empty_state_refresh),
            view.requireViewById<TextView>(R.id.empty_state_description),
            view.requireViewById<TextView>(R.id.empty_state_title),
        )
    }
}
