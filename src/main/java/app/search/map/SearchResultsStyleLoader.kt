/*
 * Fills a freshly loaded map style with the search results and then moves the camera to them. Four
 * GeoJSON sources are created and added first: the available and unavailable ones take their
 * features from the fragment, while the two selected sources start empty. Symbol and circle layers
 * are added next, each naming its source by id, followed by icon layers on the selected sources.
 * Last, the coordinates in the result decide the camera: a fit to bounds for several points, a
 * close-up for one, and no move for none.
 */
package app.search.map

import android.graphics.Color
import androidx.core.content.ContextCompat
import app.map.camera.CameraAnimationOptions
import app.map.camera.MapCameraUtils
import app.map.layer.CircleLayerBuilder
import app.map.layer.SymbolLayerBuilder
import app.map.mode.LayerMode
import app.map.property.SourceProperty
import app.map.source.CampsiteLayerSource
import app.map.source.GeoJsonSourceBuilder
import app.map.symbols.PermitTypeRow
import app.search.ui2.JsonValues
import app.search.ui2.LayerFactory
import app.search.ui2.MapLayerFactory
import app.search.ui2.StyleLayerUtils
import com.seltalor.r1smobile.activities.search.map.SearchResultsMapFragment
import com.seltalor.r1smobile.model.SearchResultData
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.CoordinateBounds
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.Style
import com.seltalor.r1smobile.R

/**
 * The fragment supplies the map, the features and the context; result is read only for the
 * coordinates of the camera move.
 */
class SearchResultsStyleLoader(
    private val fragment: SearchResultsMapFragment,
    private val result: SearchResultData
) : Style.OnStyleLoaded {
    override fun onStyleLoaded(style: Style) {
        // Available source
        val availableSource = GeoJsonSourceBuilder("available-source")
        // Every source follows the same steps: create it with an id, set features if any, finish,
        // store a data property, then addTo(style). The id is the string the layers below refer
        // to.
        val availableFeatureCollection = FeatureCollection.fromFeatures(fragment.availableFeatures)
        GeoJsonSourceBuilder.setFeatures(availableSource, availableFeatureCollection)
        availableSource.finish()
        SourceProperty("data", JsonValues.of("")).let { property ->
            availableSource.properties["data"] = property
        }
        // All four sources are added to the style before the first layer is added.
        CampsiteLayerSource(availableSource).addTo(style)

        // Unavailable source
        val unavailableSource = GeoJsonSourceBuilder("unavailable-source")
        val unavailableFeatureCollection = FeatureCollection.fromFeatures(fragment.unavailableFeatures)
        GeoJsonSourceBuilder.setFeatures(unavailableSource, unavailableFeatureCollection)
        unavailableSource.finish()
        SourceProperty("data", JsonValues.of("")).let { property ->
            unavailableSource.properties["data"] = property
        }
        CampsiteLayerSource(unavailableSource).addTo(style)

        // Available selected source
        val availableSelectedSource = GeoJsonSourceBuilder("available-selected-source")
        // No features are set here, so this source holds nothing when the style loads.
        availableSelectedSource.finish()
        SourceProperty("data", JsonValues.of("")).let { property ->
            availableSelectedSource.properties["data"] = property
        }
        CampsiteLayerSource(availableSelectedSource).addTo(style)

        // Unavailable selected source
        val unavailableSelectedSource = GeoJsonSourceBuilder("unavailable-selected-source")
        unavailableSelectedSource.finish()
        SourceProperty("data", JsonValues.of("")).let { property ->
            unavailableSelectedSource.properties["data"] = property
        }
        CampsiteLayerSource(unavailableSelectedSource).addTo(style)

        // Symbol layers
        StyleLayerUtils.addLayer(style, LayerFactory.createLayer("available-symbols", "available-source", PermitTypeRow(13)))
        // Both symbol layers are added before any circle layer.
        StyleLayerUtils.addLayer(style, LayerFactory.createLayer("unavailable-symbols", "unavailable-source", PermitTypeRow(12)))

        // Black for every color when there is no activity
        val context = fragment.activity
        // Both branches yield six colors, read by index 0 to 5 below; the fallback value -16777216
        // is 0xFF000000.
        val colors = context?.let {
            listOf(
                ContextCompat.getColor(it, R.color.map_circle_ticket_facility),
                ContextCompat.getColor(it, R.color.map_circle_rec_area),
                ContextCompat.getColor(it, R.color.map_circle_activity_pass),
                ContextCompat.getColor(it, R.color.map_circle_permit),
                ContextCompat.getColor(it, R.color.map_circle_venue),
                ContextCompat.getColor(it, R.color.map_circle_venue_reservation)
            )
        } ?: listOf(
            -16777216, -16777216, -16777216,
            -16777216, -16777216, -16777216
        )

        // Each index feeds one triple of CircleLayerStyler in the same order, so reordering either
        // the list or these lines changes which entityType gets which color.
        val (availableR, availableG, availableB) = SearchResultsMapFragment.rgbColor(colors[0])
        val (recAreaR, recAreaG, recAreaB) = SearchResultsMapFragment.rgbColor(colors[1])
        val (activityPassR, activityPassG, activityPassB) = SearchResultsMapFragment.rgbColor(colors[2])
        val (permitR, permitG, permitB) = SearchResultsMapFragment.rgbColor(colors[3])
        val (dayUseR, dayUseG, dayUseB) = SearchResultsMapFragment.rgbColor(colors[4])
        val (venueR, venueG, venueB) = SearchResultsMapFragment.rgbColor(colors[5])

        // Available features get per-entityType colors through CircleLayerStyler, while the
        // unavailable layer below is built inline with one gray.
        StyleLayerUtils.addLayer(
            style,
            MapLayerFactory.createLayer(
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

        val unavailableCircles = CircleLayerBuilder("unavailable-circles", "unavailable-source")
        unavailableCircles.setMode(LayerMode.VISIBLE)
        unavailableCircles.clearProperties()
        // Every unavailable feature gets this single opaque gray, whatever its entityType.
        unavailableCircles.setColor(Color.parseColor("#a5a5a7"))
        unavailableCircles.applyFill()
        unavailableCircles.applyStroke()
        unavailableCircles.setRadius(7.0)
        StyleLayerUtils.addLayer(style, unavailableCircles)

        // Selected icon layers
        val selectedSymbols = SymbolLayerBuilder("available-selected-symbols", "available-selected-source")
        // The braces make icon-image a token, so each feature's iconSelected property names the
        // image to draw.
        selectedSymbols.setIconImage("{iconSelected}")
        selectedSymbols.setIconSize(1.0)
        selectedSymbols.allowOverlap()
        selectedSymbols.ignorePlacement()
        selectedSymbols.allowOverlapText()
        selectedSymbols.setIconOffset(0.0)
        selectedSymbols.finishIcon()
        StyleLayerUtils.addLayer(style, selectedSymbols)

        // Configured exactly like the available selected layer; only the layer id and the source
        // id differ.
        val unavailableSelectedSymbols = SymbolLayerBuilder("unavailable-selected-symbols", "unavailable-selected-source")
        unavailableSelectedSymbols.setIconImage("{iconSelected}")
        unavailableSelectedSymbols.setIconSize(1.0)
        unavailableSelectedSymbols.allowOverlap()
        unavailableSelectedSymbols.ignorePlacement()
        unavailableSelectedSymbols.allowOverlapText()
        unavailableSelectedSymbols.setIconOffset(0.0)
        unavailableSelectedSymbols.finishIcon()
        StyleLayerUtils.addLayer(style, unavailableSelectedSymbols)

        // Camera bounds logic
        val points = mutableListOf<Point>()
        // Incremented together with each points.add, so it always equals points.size, and the two
        // when conditions below compare the same count.
        var validPointCount = 0
        // A null results list counts as empty, which leaves no points and no camera move.
        for (item in result.results ?: emptyList()) {
            // Missing or unparsable coordinates become 0.0 and the point is dropped. A real
            // coordinate of exactly 0 is dropped too, so latitude "0" with longitude "-80" gives
            // no point.
            val lat = item.latitude?.toDoubleOrNull() ?: 0.0
            val lng = item.longitude?.toDoubleOrNull() ?: 0.0
            if (lat != 0.0 && lng != 0.0) {
                val point = Point.fromLngLat(lng, lat)
                points.add(point)
                validPointCount++
            }
        }

        when {
            // With points at (lng -120, lat 37) and (lng -118, lat 36), the corners are (-120, 36)
            // and (-118, 37).
            validPointCount > 1 -> {
                // Bounds span the smallest and largest longitude and latitude of all valid points.
                val bounds = CoordinateBounds(
                    Point.fromLngLat(points.minOf { it.longitude() }, points.minOf { it.latitude() }),
                    Point.fromLngLat(points.maxOf { it.longitude() }, points.maxOf { it.latitude() })
                )
                // The camera moves only when fragment.mapboxMap is set. It fits the bounds,
                // with 100 of padding on each side.
                fragment.mapboxMap?.let { mapboxMap ->
                    val cameraOptions = mapboxMap.cameraForCoordinateBounds(
                        bounds,
                        EdgeInsets(100.0, 100.0, 100.0, 100.0),
                        null,
                        null
                    )
                    // Same animation options as the single-point case below.
                    MapCameraUtils.animateCamera(mapboxMap, cameraOptions, CameraAnimationOptions(null, 1000L, null))
                }
            }
            // Exactly one point centers the camera on it at zoom 17; with zero points neither
            // branch matches and the camera stays where it is.
            points.size == 1 -> {
                val point = points.last()
                fragment.mapboxMap?.let { mapboxMap ->
                    val cameraOptions = CameraOptions.Builder()
                        .center(point)
                        .zoom(17.0)
                        .build()
                    MapCameraUtils.animateCamera(mapboxMap, cameraOptions, CameraAnimationOptions(null, 1000L, null))
                }
            }
        }
    }
}
