/*
 * Binds tour_detail_content, the body that TourDetailBinding nests under the content id. It
 * exposes availability texts, a dates button, an expandable details list and a related-tours
 * section with its RecyclerView. It also holds a swipe-to-refresh container and a ReadMoreBinding
 * for the description include. All lookups happen once in bind, and since every field is a val,
 * each keeps the same view for the binding's lifetime.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R

/**
 * View binding of layout tour_detail_content.
 */
class TourDetailContentBinding(
    private val viewRoot: LinearLayout,
    @JvmField val availabilityBadge: TextView,
    @JvmField val availabilityText: TextView,
    @JvmField val datesButton: Button,
    @JvmField val detailsList: android.widget.ExpandableListView,
    @JvmField val relatedToursSection: LinearLayout,
    @JvmField val relatedToursList: RecyclerView,
    @JvmField val swipeRefresh: SwipeRefreshLayout,
    @JvmField val description: ReadMoreBinding,
) : ViewBinding {
    override fun getRoot(): LinearLayout = viewRoot

    companion object {
        /**
         * Same as inflate(inflater, null, false): returns a detached tree for callers that add it
         * themselves.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): TourDetailContentBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TourDetailContentBinding {
            val root = inflater.inflate(R.layout.tour_detail_content, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * detailsList is typed as ExpandableListView, so the view with that id must be one, or
         * assigning the lookup result throws a ClassCastException.
         */
        @JvmStatic
        fun bind(view: View): TourDetailContentBinding = TourDetailContentBinding(
            view as LinearLayout,
            view.requireViewById(R.id.availabilityBadge),
            view.requireViewById(R.id.availabilityText),
            view.requireViewById(R.id.datesButton),
            view.requireViewById(R.id.detailsList),
            view.requireViewById(R.id.relatedToursSection),
            view.requireViewById(R.id.relatedToursList),
            view.requireViewById(R.id.swipeRefresh),
            ReadMoreBinding.bind(view.requireViewById(R.id.description)),
        )
    }
}
