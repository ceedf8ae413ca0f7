/*
 * Wraps the venue_item_list layout, which VenueFragmentBinding binds as its includedContent: an
 * alert view, an expandable list, status and tags texts and a swipe-refresh container. Creation
 * always funnels through bind, so inflating a new view and binding an existing one give the same
 * kind of result.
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
 * View binding of layout venue_item_list.
 */
class VenueItemListBinding(
    private val viewRoot: LinearLayout,
    @JvmField val alertView: AlertView,
    @JvmField val listView: ExpandableListView,
    @JvmField val statusText: TextView,
    @JvmField val swipeRefresh: SwipeRefreshLayout,
    @JvmField val tagsText: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): VenueItemListBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): VenueItemListBinding {
            val root = inflater.inflate(R.layout.venue_item_list, parent, false)
            // parent!! means asking to attach without a parent fails with a NullPointerException
            // instead of silently skipping the attach.
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * The root must be a LinearLayout; the cast throws otherwise.
         */
        @JvmStatic
        fun bind(view: View): VenueItemListBinding = VenueItemListBinding(
            view as LinearLayout,
            view.requireViewById(R.id.alertView),
            view.requireViewById(R.id.listView),
            view.requireViewById(R.id.statusText),
            view.requireViewById(R.id.swipeRefresh),
            view.requireViewById(R.id.tagsText),
        )
    }
}
