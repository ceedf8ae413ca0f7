package app.search.map

import androidx.recyclerview.widget.RecyclerView
import com.seltalor.r1smobile.activities.camping.campground.map.CampgroundMapFragment

/** When the campground map's campsite cards come to rest, the snapped card's campsite is selected on the map. */
class MapScrollListener(private val fragment: CampgroundMapFragment, private val kind: Int) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        val view = fragment.snapHelper.findSnapView(recyclerView.layoutManager) ?: return
        val campsite = fragment.cyravia.getOrNull(recyclerView.getChildAdapterPosition(view)) ?: return
        fragment.selectCampsiteOnMap(campsite)
    }
}
