package app.favorites.map

import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection

class GeoJsonSourceUpdater(private val sourceKind: Int, private val features: List<Feature>) : (Any?) -> Any {

	override operator fun invoke(param1: Any?): Any {
		val builder = param1 as Yb.a_2
		// Both kinds do the same thing: the builder gets a collection made from the given
		// features.
		when (sourceKind) {
			0 -> {
				Yb.a_2.a(builder, FeatureCollection.fromFeatures(features))
				builder.b()
				Unit
			}
			else -> {
				Yb.a_2.a(builder, FeatureCollection.fromFeatures(features))
				builder.b()
				Unit
			}
		}
		return Unit
	}
}
