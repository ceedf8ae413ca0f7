/*
 * Handles a map tap by turning the tapped point into a screen pixel and running one
 * rendered-feature query per marker layer. Each query's result goes to its own MapFeatureSelector,
 * and all the selectors share one found flag. A shared countdown lets the query that finishes last
 * call noResultsCallback when found is still false.
 */
package app.favorites.map

import app.map.MapFeatureSelector
import app.navigation2.ComposableItemsSupplier
import com.seltalor.r1smobile.model.SearchResultItemData
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.RenderedQueryGeometry
import com.mapbox.maps.RenderedQueryOptions
import com.mapbox.maps.plugin.gestures.OnMapClickListener
import kotlin.jvm.internal.Ref

class MapClickHandler(private val map: MapboxMap, private val noResultsCallback: ShowRatesEvent, private val results: List<SearchResultItemData>, private val queryHandler: ComposableItemsSupplier, private val onItemClick: (SearchResultItemData) -> Unit, private val selectionUpdater: SelectedFeatureReducer) : OnMapClickListener {

	override fun onMapClick(point: Point): Boolean {
		val screen = map.pixelForCoordinate(point)
		val geometry = RenderedQueryGeometry(screen)
		val found = Ref.BooleanRef()

		val layers = listOf("available-symbols", "available-circles", "unavailable-symbols", "unavailable-circles")
		// Starts at 4, one per layer, and each callback decrements it. Only the last callback to
		// finish sees 0, whatever order the queries complete in.
		val pending = Ref.IntRef()
		pending.element = layers.size
		for (layer in layers) {
			val selector = MapFeatureSelector(found, results, queryHandler as () -> Feature?, onItemClick, selectionUpdater as (Feature, Int) -> Unit, map, layer)
			map.queryRenderedFeatures(geometry, RenderedQueryOptions(listOf(layer), null)) { result ->
				selector.run(result)
				pending.element--
				if (pending.element == 0 && !found.element) noResultsCallback()
			}
		}

		// Returns true so the click counts as consumed.
		return true
	}
}
