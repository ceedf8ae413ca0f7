/*
 * One adapter class serves seven list screens. Each secondary constructor passes a fixed kind from
 * 0 to 6 plus two context objects, which are stored untyped as primary and secondary. getItemType
 * maps kind to a layout resource id. createViewHolder casts primary and secondary back to the
 * types that the same kind's constructor took, then builds a SearchResultHolder, or a
 * CampsiteViewHolder for kind 6. The item list is handed to the base adapter once, at
 * construction.
 */
package app.search

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.cyravia.CampgroundFragment
import app.camping.CampsiteViewHolder
import app.list.adapters.BaseListAdapter
import app.list.adapters.ClickableViewHolder
import listeners.SearchResultHost
import com.seltalor.r1smobile.activities.pass.search.PassSearchActivity
import com.seltalor.r1smobile.activities.permit.tree.search.SearchLorroVioActivity
import com.seltalor.r1smobile.activities.torsatia.list.TorsaTiaListFragment
import com.seltalor.r1smobile.activities.tour.list.TourListFragment
import com.seltalor.r1smobile.activities.venue.list.VenueListFragment
import com.seltalor.r1smobile.model.Rate
import com.seltalor.r1smobile.R

/**
 * Adapter shared by several search result lists; [kind] selects the item layout and view holder.
 */
class ResultListAdapter private constructor(
    val kind: Int,
    val primary: Any,
    val secondary: Any,
    list: List<*>
) : BaseListAdapter() {

    init {
        // The list reaches BaseListAdapter only through this one addItems call during
        // construction, after kind, primary and secondary are already set.
        addItems(list as List<Any>)
    }

    /**
     * Each constructor fixes kind, so primary and secondary always hold the types that the
     * matching branch of createViewHolder casts them to. Adding a screen means a new kind number
     * here, in getItemType and in createViewHolder.
     */
    constructor(query: String, list: ArrayList<*>, activity: PassSearchActivity) : this(0, query, activity, list)
    constructor(query: String, list: ArrayList<*>, host: SearchResultHost) : this(1, query, host, list)
    constructor(query: String, list: ArrayList<*>, activity: SearchLorroVioActivity) : this(2, query, activity, list)
    constructor(fragment: TorsaTiaListFragment, data: List<*>, listener: TorsaTiaListFragment) : this(3, fragment, listener, data)
    constructor(fragment: TourListFragment, list: List<*>, listener: TourListFragment) : this(4, fragment, listener, list)
    constructor(host: FragmentActivity, list: List<*>, fragment: VenueListFragment) : this(5, host, fragment, list)
    constructor(list: List<*>, rate: Rate, fragment: CampgroundFragment) : this(6, rate, fragment, list)

    // Returns the layout resource id of the item view
    override fun getItemType(item: Any?): Int {
        // The item argument is ignored, so every row of one adapter shares a layout. Kinds 0 and 2
        // share the group layout, and kind 6 or any other value falls through to the campsite
        // layout.
        return when (kind) {
            0 -> R.layout.search_result_group_item
            1 -> R.layout.search_result_single_item
            2 -> R.layout.search_result_group_item
            3 -> R.layout.timed_entry_tour_card
            4 -> R.layout.tour_facility_card
            5 -> R.layout.venue_card
            else -> R.layout.campsite_list_item
        }
    }

    /**
     * For example, kind 6 built from (list, rate, fragment) has the Rate in primary and the
     * CampgroundFragment in secondary, and its holder also receives the view's context.
     */
    override fun createViewHolder(view: View): ClickableViewHolder {
        return when (kind) {
            0 -> SearchResultHolder(
                this.primary as String,
                view,
                this.secondary as PassSearchActivity
            )
            1 -> SearchResultHolder(
                this.primary as String,
                view,
                this.secondary as SearchResultHost
            )
            2 -> SearchResultHolder(
                this.primary as String,
                view,
                this.secondary as SearchLorroVioActivity
            )
            // For kinds 3 and 4 both arguments have the same fragment type; the constructor's
            // fragment and listener fill them in that order.
            3 -> SearchResultHolder(
                this.primary as TorsaTiaListFragment,
                view,
                this.secondary as TorsaTiaListFragment
            )
            4 -> SearchResultHolder(
                this.primary as TourListFragment,
                view,
                this.secondary as TourListFragment
            )
            5 -> SearchResultHolder(
                this.primary as FragmentActivity,
                view,
                this.secondary as VenueListFragment
            )
            else -> CampsiteViewHolder(
                view.context,
                view,
                this.primary as Rate,
                this.secondary as CampgroundFragment
            )
        }
    }
}
