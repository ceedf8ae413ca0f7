/*
 * Configures a GeoJSON source builder for clustered map points. Mode 0 takes the fragment's
 * campsiteItems, and any other mode takes mapFeatures. Both use the same clustering settings.
 */
package app.campground.map

import com.seltalor.r1smobile.activities.camping.campground.map.CampgroundMapFragment
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource

class ClusterSourceConfigurator(
    val fragment: CampgroundMapFragment,
    val mode: Int
) : Function1<GeoJsonSource.Builder, Unit> {

    override fun invoke(builder: GeoJsonSource.Builder) {
        if (mode == 0) {
            builder.featureCollection(
                FeatureCollection.fromFeatures(
                    fragment.campsiteItems.filterIsInstance<Feature>()
                )
            )
            builder.cluster(true)
            // Points are clustered up to zoom 14 and shown individually beyond it.
            builder.clusterMaxZoom(14)
            builder.clusterRadius(50)
            // The built source is discarded; the caller uses the builder that was configured in
            // place.
            builder.build()
        } else {
            builder.featureCollection(
                FeatureCollection.fromFeatures(
                    fragment.mapFeatures
                )
            )
            builder.cluster(true)
            builder.clusterMaxZoom(14)
            builder.clusterRadius(50)
            builder.build()
        }
    }
}
