/*
 * Holds the Mapbox map, the card toggle, two filter chips, the results list and the pill filter
 * row of the search results map fragment. Both inflate overloads end in bind. bind casts the root
 * to ConstraintLayout, finds each child by id and binds the pill filters include as its own
 * PillFiltersBinding.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.mapbox.maps.MapView
import com.seltalor.r1smobile.R

/**
 * View binding of layout fragment_search_results_map.
 */
class SearchResultsMapBinding(
    private val viewRoot: ConstraintLayout,
    @JvmField val map: MapView,
    @JvmField val btnToggleCard: ImageButton,
    @JvmField val filterChipReservable: TextView,
    @JvmField val filterChipAvailability: TextView,
    @JvmField val recyclerResults: RecyclerView,
    @JvmField val pillFilters: PillFiltersBinding,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): SearchResultsMapBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SearchResultsMapBinding {
            // attachToRoot is always false here. Attaching is done below only when asked, and the
            // parent's layout params still reach the root either way.
            val root = inflater.inflate(R.layout.fragment_search_results_map, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): SearchResultsMapBinding = SearchResultsMapBinding(
            view as ConstraintLayout,
            view.requireViewById(R.id.map),
            view.requireViewById(R.id.btnToggleCard),
            view.requireViewById(R.id.filterChipReservable),
            view.requireViewById(R.id.filterChipAvailability),
            view.requireViewById(R.id.recyclerResults),
            PillFiltersBinding.bind(view.requireViewById(R.id.pillFilters)),
        )
    }
}
