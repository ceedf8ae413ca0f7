package app.search.map

import android.graphics.Color
import androidx.core.content.ContextCompat
import com.seltalor.r1smobile.activities.search.map.SearchResultsMapFragment
import com.seltalor.r1smobile.model.SearchResultData
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.CoordinateBounds
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.generated.CircleLayer
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.generated.circleLayer
import com.mapbox.maps.extension.style.layers.generated.symbolLayer
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource
import com.mapbox.maps.plugin.animation.MapAnimationOptions
import com.mapbox.maps.plugin.animation.flyTo

class SearchResultsStyleLoader(
    private val fragment: SearchResultsMapFragment,
    private val result: SearchResultData
) : Style.OnStyleLoaded {
    /**
     * Each layer below names its source by id string, so the source ids and the layer source
     * arguments must match exactly.
     */
    override fun onStyleLoaded(style: Style) {
        // Available source
        style.addSource(geoJsonSource("available-source") {
            featureCollection(FeatureCollection.fromFeatures(fragment.availableFeatures))
        })

        // Unavailable source
        style.addSource(geoJsonSource("unavailable-source") {
            featureCollection(FeatureCollection.fromFeatures(fragment.unavailableFeatures))
        })

        // The two selected sources start empty.
        style.addSource(geoJsonSource("available-selected-source") { data("") })
        style.addSource(geoJsonSource("unavailable-selected-source") { data("") })

        // Symbol layers
        style.addLayer(symbolLayer("available-symbols", "available-source") { markerIcon("{icon}") })
        style.addLayer(symbolLayer("unavailable-symbols", "unavailable-source") { markerIcon("{iconDisabled}") })

        // Black for every color when there is no activity
        val context = fragment.activity
        val colors = context?.let {
            // The order here is what matters. Indexes 0 to 5 feed the available, rec area,
            // activity pass, permit, day use and venue colors below.
            listOf(
                ContextCompat.getColor(it, 2131100716),
                ContextCompat.getColor(it, 2131100654),
                ContextCompat.getColor(it, 2131099676),
                ContextCompat.getColor(it, 2131100638),
                ContextCompat.getColor(it, 2131099820),
                ContextCompat.getColor(it, 2131100730)
            )
        } ?: listOf(
            -16777216, -16777216, -16777216,
            -16777216, -16777216, -16777216
        )

        // Each color is split into three channels for CircleLayerStyler. The argument order there
        // must follow the index order here.
        val (availableR, availableG, availableB) = SearchResultsMapFragment.rgbColor(colors[0])
        val (recAreaR, recAreaG, recAreaB) = SearchResultsMapFragment.rgbColor(colors[1])
        val (activityPassR, activityPassG, activityPassB) = SearchResultsMapFragment.rgbColor(colors[2])
        val (permitR, permitG, permitB) = SearchResultsMapFragment.rgbColor(colors[3])
        val (dayUseR, dayUseG, dayUseB) = SearchResultsMapFragment.rgbColor(colors[4])
        val (venueR, venueG, venueB) = SearchResultsMapFragment.rgbColor(colors[5])

        style.addLayer(
            circleLayer(
                "available-circles",
                "available-source",
                CircleLayerStyler(
                    availableR, availableG, availableB,
                    recAreaR, recAreaG, recAreaB,
                    activityPassR, activityPassG, activityPassB,
                    permitR, permitG, permitB,
                    dayUseR, dayUseG, dayUseB,
                    venueR, venueG, venueB
                )
            )
        )

        // Unavailable circles use one fixed gray for every entityType, instead of per-type colors.
        style.addLayer(circleLayer("unavailable-circles", "unavailable-source") {
            visibility(Visibility.VISIBLE)
            circleColor(Color.parseColor("#a5a5a7"))
            circleOpacity(1.0)
            circleStrokeColor(Color.WHITE)
            circleRadius(7.0)
        })

        // Selected icon layers. The braces make the image a token, so each feature's iconSelected
        // property chooses its own image.
        style.addLayer(symbolLayer("available-selected-symbols", "available-selected-source") { markerIcon("{iconSelected}") })
        // Same settings as the available-selected layer, bound to the unavailable-selected source.
        style.addLayer(symbolLayer("unavailable-selected-symbols", "unavailable-selected-source") { markerIcon("{iconSelected}") })

        // Camera bounds logic
        val points = mutableListOf<Point>()
        // This counter always equals points.size, so the two branches below test the same count.
        var validPointCount = 0
        for (item in result.results ?: emptyList()) {
            // Missing or unparsable coordinates become 0.0, and the item is then skipped. So is
            // any item whose latitude or longitude is exactly 0.
            val lat = item.latitude?.toDoubleOrNull() ?: 0.0
            val lng = item.longitude?.toDoubleOrNull() ?: 0.0
            if (lat != 0.0 && lng != 0.0) {
                val point = Point.fromLngLat(lng, lat)
                points.add(point)
                validPointCount++
            }
        }

        when {
            validPointCount > 1 -> {
                // Bounds come from the first and last valid points only. Points in between can
                // fall outside them.
                val bounds = CoordinateBounds(points.first(), points.last())
                // The camera moves only when fragment.mapboxMap is set. It centers on the bounds
                // at a fixed zoom of 8 whatever their spread, with 100 of padding on each side.
                fragment.mapboxMap?.let { mapboxMap ->
                    val cameraOptions = CameraOptions.Builder()
                        .center(bounds.center())
                        .padding(EdgeInsets(100.0, 100.0, 100.0, 100.0))
                        .zoom(8.0)
                        .build()
                    // The animation lasts 1000 ms.
                    mapboxMap.flyTo(cameraOptions, MapAnimationOptions.mapAnimationOptions { duration(1000L) })
                }
            }
            // One point centers the map at zoom 17. With no valid points, the camera stays where
            // it is.
            points.size == 1 -> {
                val point = points.last()
                fragment.mapboxMap?.let { mapboxMap ->
                    val cameraOptions = CameraOptions.Builder()
                        .center(point)
                        .zoom(17.0)
                        .build()
                    mapboxMap.flyTo(cameraOptions, MapAnimationOptions.mapAnimationOptions { duration(1000L) })
                }
            }
        }
    }
}

/** A marker icon from a feature property, drawn over everything at its point. */
private fun SymbolLayer.markerIcon(icon: String) {
    iconImage(icon)
    iconSize(1.0)
    iconAllowOverlap(true)
    iconIgnorePlacement(true)
    textAllowOverlap(true)
    iconOffset(listOf(0.0, 0.0))
}
