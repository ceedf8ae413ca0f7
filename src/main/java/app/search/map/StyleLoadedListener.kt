/*
 * Dispatches a single Style.OnStyleLoaded callback by the kind code. Code 0 finishes map setup for
 * SearchResultsMapFragment, 1 hands the style to a CampgroundNavigationEvent, and every other code
 * forwards to a wrapped Style.OnStyleLoaded. target must have the type its kind expects, or the
 * cast throws ClassCastException.
 */
package app.search.map

import app.binding.SearchResultsMapBinding as CampgroundBinding
import app.map.gestures.CampgroundNavigationEvent
import app.map.gestures.MapGesturesPlugin
import app.ui2.MapGesturesUtil
import com.seltalor.r1smobile.activities.search.map.SearchResultsMapFragment
import com.seltalor.r1smobile.api.searchAPI
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.Style

class StyleLoadedListener(
    private val target: Any,
    private val kind: Int
) : Style.OnStyleLoaded {
    override fun onStyleLoaded(style: Style) {
        when (kind) {
            0 -> {
                val fragment = target as SearchResultsMapFragment
                val binding = fragment.binding as CampgroundBinding?
                val mapboxMap = binding?.mapView?.mapboxMap
                // The fragment's map and gesture setup happen only when the map view exists.
                if (mapboxMap != null) {
                    fragment.mapboxMap = mapboxMap
                    MapGesturesUtil.configureGestures(mapboxMap, fragment)
                }

                // The click handler is added only when both the binding and the map are present.
                val currentBinding = fragment.binding as CampgroundBinding?
                if (currentBinding != null && mapboxMap != null) {
                    val plugin = MapGesturesUtil.getGesturesPlugin(currentBinding.mapView)
                    (plugin as MapGesturesPlugin).clickListeners.add(MapClickHandler(fragment, mapboxMap))
                }

                // A search runs only when the API's latest request differs from the fragment's
                // current one.
                if (searchAPI.latestSearchRequest != fragment.currentRequest) {
                    fragment.refreshSearch()
                }
            }
            1 -> {
                val event = target as CampgroundNavigationEvent
                event.invoke(style)
            }
            2 -> (target as Style.OnStyleLoaded).onStyleLoaded(style)
            else -> (target as Style.OnStyleLoaded).onStyleLoaded(style)
        }
    }
}
