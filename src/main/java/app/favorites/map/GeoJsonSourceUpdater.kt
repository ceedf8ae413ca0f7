/*
 * Fills a GeoJSON source builder with the given features as one FeatureCollection and then
 * finishes it. Both branches of sourceKind run the same two steps, so its value does not change
 * the outcome.
 */
package app.favorites.map

import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import app.map.source.GeoJsonSourceBuilder

class GeoJsonSourceUpdater(private val sourceKind: Int, private val features: List<Feature>) : (GeoJsonSourceBuilder) -> Unit {

	override operator fun invoke(param1: GeoJsonSourceBuilder) {
		val builder = param1
		when (sourceKind) {
			0 -> {
				GeoJsonSourceBuilder.setFeatures(builder, FeatureCollection.fromFeatures(features))
				builder.finish()
				Unit
			}
			else -> {
				GeoJsonSourceBuilder.setFeatures(builder, FeatureCollection.fromFeatures(features))
				builder.finish()
				Unit
			}
		}
		return Unit
	}
}
