package app.search.map

import com.seltalor.r1smobile.activities.search.map.SearchResultsMapFragment
import com.seltalor.r1smobile.api.searchAPI
import com.mapbox.maps.Style
import com.mapbox.maps.plugin.gestures.addOnMapClickListener
import databinding.SearchResultsMapBinding

/**
 * kind decides what target is cast to. A target of the wrong type for its kind throws
 * ClassCastException.
 */
class StyleLoadedListener(
    private val target: Any,
    private val kind: Int
) : Style.OnStyleLoaded {
    override fun onStyleLoaded(style: Style) {
        when (kind) {
            0 -> {
                val fragment = target as SearchResultsMapFragment
                val binding = fragment.binding as SearchResultsMapBinding?
                val mapboxMap = binding?.map?.mapboxMap!!
                fragment.mapboxMap = mapboxMap
                // Map taps reach the fragment, which queries the result layers at the tapped point.
                mapboxMap.addOnMapClickListener(fragment)

                // Re-runs the search only when the shared latest request differs from the one this
                // fragment holds.
                if (searchAPI.latestSearchRequest != fragment.currentRequest) {
                    fragment.refreshSearch()
                }
            }
            else -> (target as Style.OnStyleLoaded).onStyleLoaded(style)
        }
    }
}
