/*
 * Typed view references for venue_list_content: a container, empty and title texts, a
 * swipe-refresh container and an expandable list under a LinearLayout root. inflate(inflater) is
 * inflate with a null parent and no attaching. Both overloads reach bind, which resolves all five
 * ids and fails fast on any that is missing.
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

/**
 * View binding of layout venue_list_content.
 */
class VenueListContentBinding(
    private val viewRoot: LinearLayout,
    @JvmField val container: LinearLayout,
    @JvmField val emptyText: TextView,
    @JvmField val titleText: TextView,
    @JvmField val secondaryRefresh: SwipeRefreshLayout,
    @JvmField val expandableList: ExpandableListView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): VenueListContentBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): VenueListContentBinding {
            // Inflation never attaches by itself, so the inflated view is the layout root that
            // bind expects, not the parent.
            val root = inflater.inflate(R.layout.venue_list_content, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): VenueListContentBinding = VenueListContentBinding(
            view as LinearLayout,
            view.requireViewById(R.id.container),
            view.requireViewById(R.id.emptyText),
            view.requireViewById(R.id.titleText),
            view.requireViewById(R.id.secondaryRefresh),
            view.requireViewById(R.id.expandableList),
        )
    }
}
