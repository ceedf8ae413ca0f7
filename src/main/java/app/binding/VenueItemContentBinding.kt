/*
 * Gives typed access to the venue_item_content layout: two alert views, an availability text and a
 * swipe-refresh container inside a LinearLayout root. The one-argument inflate passes no parent
 * and does not attach. The three-argument form inflates unattached, adds the root to parent when
 * attachToParent is true, and then binds.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.views.AlertView

/**
 * View binding of layout venue_item_content.
 */
class VenueItemContentBinding(
    private val viewRoot: LinearLayout,
    @JvmField val alertsView: AlertView,
    @JvmField val approvalAlert: AlertView,
    @JvmField val availabilityText: TextView,
    @JvmField val swipeRefresh: SwipeRefreshLayout,
) : ViewBinding {
    override fun getRoot(): LinearLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): VenueItemContentBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): VenueItemContentBinding {
            val root = inflater.inflate(R.layout.venue_item_content, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * Each requireViewById throws when its id is absent, so the binding is either complete or
         * not built at all.
         */
        @JvmStatic
        fun bind(view: View): VenueItemContentBinding = VenueItemContentBinding(
            view as LinearLayout,
            view.requireViewById(R.id.alertsView),
            view.requireViewById(R.id.approvalAlert),
            view.requireViewById(R.id.availabilityText),
            view.requireViewById(R.id.swipeRefresh),
        )
    }
}
