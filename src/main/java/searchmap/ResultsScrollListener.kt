package searchmap

import androidx.recyclerview.widget.RecyclerView
import com.seltalor.r1smobile.activities.search.map.SearchResultsMapFragment

/** When the card list comes to rest, the snapped card's result is selected on the map. */
class ResultsScrollListener(private val fragment: SearchResultsMapFragment, private val kind: Int) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        val view = fragment.snapHelper.findSnapView(recyclerView.layoutManager) ?: return
        val item = fragment.searchResults.getOrNull(recyclerView.getChildAdapterPosition(view)) ?: return
        fragment.selectFeatureByName(item.entityId.orEmpty(), item.name.orEmpty())
    }
}
