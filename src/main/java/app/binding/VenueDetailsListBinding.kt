/*
 * Holds typed references to the views of the venue_details_list layout, so callers need no id
 * lookups. Both inflate overloads end in bind. bind casts the root to LinearLayout and fetches
 * each child with requireViewById, so a layout missing any of the five ids throws at bind time
 * rather than later.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.views.AlertView

/**
 * View binding of layout venue_details_list.
 */
class VenueDetailsListBinding(
    private val viewRoot: LinearLayout,
    @JvmField val alertView: AlertView,
    @JvmField val container: LinearLayout,
    @JvmField val header: TextView,
    @JvmField val secondaryRefresh: SwipeRefreshLayout,
    @JvmField val expandableList: ExpandableListView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): VenueDetailsListBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): VenueDetailsListBinding {
            // The layout is always inflated unattached, so the layout's own root comes back for
            // bind. The parent, when given, still supplies the layout params.
            val root = inflater.inflate(R.layout.venue_details_list, parent, false)
            // Throws if attachToParent is true but parent is null.
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): VenueDetailsListBinding = VenueDetailsListBinding(
            view as LinearLayout,
            view.requireViewById(R.id.alertView),
            view.requireViewById(R.id.container),
            view.requireViewById(R.id.header),
            view.requireViewById(R.id.secondaryRefresh),
            view.requireViewById(R.id.expandableList),
        )
    }
}
