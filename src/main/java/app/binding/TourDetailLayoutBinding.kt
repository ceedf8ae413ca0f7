/*
 * Binds tour_detail_layout, whose root is itself a SwipeRefreshLayout wrapping availability texts,
 * a business list, an expandable preview list and a description toggle include. The root serves as
 * getRoot and, under a second name, as the refresh container. Pull-to-refresh setup and attaching
 * the screen therefore act on the same view.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R

/**
 * View binding of layout tour_detail_layout.
 */
class TourDetailLayoutBinding(
    private val viewRoot: SwipeRefreshLayout,
    @JvmField val availabilityContainer: LinearLayout,
    @JvmField val availabilityDetails: TextView,
    @JvmField val availabilityName: TextView,
    @JvmField val businessLayout: LinearLayout,
    @JvmField val businessList: RecyclerView,
    @JvmField val listViewPreview: android.widget.ExpandableListView,
    @JvmField val descriptionLayout: DescriptionToggleBinding,
) : ViewBinding {
    override fun getRoot(): SwipeRefreshLayout = viewRoot

    /**
     * An alias of the root rather than a child lookup; it returns the exact object getRoot
     * returns.
     */
    val swipeContainer: SwipeRefreshLayout
        get() = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): TourDetailLayoutBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TourDetailLayoutBinding {
            val root = inflater.inflate(R.layout.tour_detail_layout, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * The root is cast to SwipeRefreshLayout first, so a layout whose root is another type
         * fails here before any child lookup.
         */
        @JvmStatic
        fun bind(view: View): TourDetailLayoutBinding = TourDetailLayoutBinding(
            view as SwipeRefreshLayout,
            view.requireViewById(R.id.availabilityContainer),
            view.requireViewById(R.id.availabilityDetails),
            view.requireViewById(R.id.availabilityName),
            view.requireViewById(R.id.businessLayout),
            view.requireViewById(R.id.businessList),
            view.requireViewById(R.id.listViewPreview),
            DescriptionToggleBinding.bind(view.requireViewById(R.id.descriptionLayout)),
        )
    }
}
