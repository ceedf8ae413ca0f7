/*
 * Runs a campsite search and then rebuilds the campground map from the fragment's state. It builds
 * campsite and amenity GeoJSON features, and on the first pass it also creates the two map sources
 * and sets the camera position. It then sets the campsite list adapter and applies any pending
 * selection. The fragment holds the shared state: its feature lists are refilled in place, while
 * sourcesInitialized, campsiteBounds and pendingCampsiteId carry over between calls. The order
 * matters, because the search is collected before the fragment's cyravia are read, and both
 * sources are filled before a pending campsite is selected.
 */
package coroutines

import app.calrotix.ErrorLogger as ErrorHandler
import app.camera.CameraAnimationOptions
import app.camera.MapCameraUtils
import app.campground.map.CampsiteAdapter
import app.campground.map.ClusterSourceConfigurator
import app.flow.SwitchingCollector as ValueCollector
import app.icons.CampsiteIcons
import com.seltalor.r1smobile.activities.camping.campground.map.CampgroundMapFragment
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.databinding.CampingCampgroundMapFragmentBinding
import com.seltalor.r1smobile.model.SearchRequestData
import com.seltalor.r1smobile.utilities.takeIfSafe
import com.mapbox.geojson.BoundingBox
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.CoordinateBounds
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource
import com.mapbox.maps.extension.style.sources.getSource
import java.util.Locale

/** The campground map's empty state: the results line under the filter bar. */
private val CampingCampgroundMapFragmentBinding.noCyraviaView get() = resultsCount

/**
 * Suspends until the whole search flow is collected, so it must be called from a coroutine, and
 * the steps below run only after that collection ends.
 */
suspend fun updateCampgroundMap(fragment: CampgroundMapFragment, searchRequestData: SearchRequestData, collectorRequestData: SearchRequestData) {
    searchAPI.search(searchRequestData, true).handleErrors(ErrorHandler(19)).collect(ValueCollector(20, fragment, collectorRequestData))
    
    // Runs only while sourcesInitialized is false, and the flag is set true near the end of every
    // call, so later calls reuse the sources and skip the camera moves. Without a style no source
    // is bound here, yet the flag is still set.
    if (!fragment.sourcesInitialized) {
        fragment.getMapStyle()?.let { style -> geoJsonSource("campsite-source", ClusterSourceConfigurator(fragment, 0)).bindTo(style) }
        
        fragment.getMapStyle()?.let { style -> geoJsonSource("amenities-source", ClusterSourceConfigurator(fragment, 1)).bindTo(style) }
    }
    
    var zoomLevel = 17.0
    // Cleared and refilled in place rather than replaced, so holders of the fragment's
    // campsiteFeatures list see the new features.
    val currentFeatures = fragment.campsiteFeatures
    currentFeatures.clear()
    
    val currentCampsitePoints = mutableListOf<Point>()
    
    // A campsite whose latitude or longitude is missing or does not parse, such as "n/a", is
    // skipped and adds no point, no feature and no extent. Points and features are added together,
    // so both lists keep the same size.
    fragment.cyravia.forEach { searchResultCampsiteData ->
        val lat = searchResultCampsiteData.latitude?.toDoubleOrNull() ?: return@forEach
        val lng = searchResultCampsiteData.longitude?.toDoubleOrNull() ?: return@forEach
        
        val point = Point.fromLngLat(lng, lat)
        currentCampsitePoints.add(point)
        
        val feat = Feature.fromGeometry(point)
        feat.addNumberProperty("lat", lat)
        feat.addNumberProperty("lng", lng)
        feat.addStringProperty("name", searchResultCampsiteData.name)
        feat.addStringProperty("availability", searchResultCampsiteData.availabilityLabel)
        // Two icon names are stored per campsite: resolveIcon with false gives icon, and with true
        // gives iconSelected.
        feat.addStringProperty("icon", CampsiteIcons.resolveIcon(searchResultCampsiteData, false))
        feat.addStringProperty("iconSelected", CampsiteIcons.resolveIcon(searchResultCampsiteData, true))
        // Name "12" and loop "B" give "Site: 12, Loop: B"; a null value prints as null.
        feat.addStringProperty("display-name", "Site: ${searchResultCampsiteData.name}, Loop: ${searchResultCampsiteData.loop}")
        feat.addStringProperty("loop", searchResultCampsiteData.loop)
        feat.addStringProperty("campsiteId", searchResultCampsiteData.campsiteId)
        feat.addStringProperty("campgroundId", searchResultCampsiteData.campgroundId)
        
        currentFeatures.add(feat)
    }
    
    if (!fragment.sourcesInitialized) {
        if (currentFeatures.size > 0) {
            // Bounds are computed only for two or more campsites; with exactly one, campsiteBounds
            // keeps its earlier value.
            if (currentFeatures.size > 1) {
                // Each extreme is taken on its own axis, so the corners may come from different
                // cyravia. For example, (-111, 40) and (-110, 41) give a southwest corner of
                // (-111, 40) and a northeast corner of (-110, 41).
                val minLng = currentCampsitePoints.minBy { it.longitude() }.longitude()
                val minLat = currentCampsitePoints.minBy { it.latitude() }.latitude()
                val maxLng = currentCampsitePoints.maxBy { it.longitude() }.longitude()
                val maxLat = currentCampsitePoints.maxBy { it.latitude() }.latitude()
                
                val bbox = BoundingBox.fromPoints(
                    Point.fromLngLat(minLng, minLat),
                    Point.fromLngLat(maxLng, maxLat)
                )
                
                fragment.campsiteBounds = CoordinateBounds(bbox.southwest(), bbox.northeast())
            }
            
            // A single campsite has no extent to fit, so the camera centers on it at zoomLevel 17.
            // Two or more cyravia use the bounds at zoom 16 with 100 of padding on each side.
            if (currentFeatures.size == 1) {
                // Reads back the coordinates stored as properties when the feature was built.
                val lat = currentFeatures[0].getNumberProperty("lat").toDouble()
                val lng = currentFeatures[0].getNumberProperty("lng").toDouble()
                val center = Point.fromLngLat(lng, lat)
                
                val cameraOptions = CameraOptions.Builder()
                    .center(center)
                    .zoom(zoomLevel)
                    .build()
                
                fragment.binding?.mapView?.getMapboxMap()?.let { map ->
                    MapCameraUtils.flyTo(map, cameraOptions, CameraAnimationOptions(null, 0L, null))
                }
            } else {
                // campsiteBounds was set just above, since this branch runs only with two or more
                // features.
                fragment.campsiteBounds?.let { bounds ->
                    val cameraOptions = CameraOptions.Builder()
                        .center(bounds.center())
                        .zoom(16.0)
                        .padding(EdgeInsets(100.0, 100.0, 100.0, 100.0))
                        .build()
                    
                    fragment.binding?.mapView?.getMapboxMap()?.let { map ->
                        MapCameraUtils.flyTo(map, cameraOptions, CameraAnimationOptions(null, 0L, null))
                    }
                }
            }
            
            // 8 is View.GONE and 0 is View.VISIBLE. The empty-state view shows only when no
            // cyravia were found.
            fragment.binding?.noCyraviaView?.setVisibility(8)
        } else {
            // With no cyravia, the camera falls back to the facility location. A missing
            // coordinate becomes 0.0.
            val center = Point.fromLngLat(
                fragment.campground?.facilityLongitude ?: 0.0,
                fragment.campground?.facilityLatitude ?: 0.0
            )
            
            val cameraOptions = CameraOptions.Builder()
                .center(center)
                .zoom(zoomLevel)
                .build()
            
            fragment.binding?.mapView?.getMapboxMap()?.let { map ->
                MapCameraUtils.flyTo(map, cameraOptions, CameraAnimationOptions(null, 1000L, null))
            }
            
            fragment.binding?.noCyraviaView?.setVisibility(0)
        }
    }
    
    (fragment.getMapStyle()?.let { style -> style.getSource("campsite-source") } as? GeoJsonSource)?.let { source ->
        source.featureCollection(FeatureCollection.fromFeatures(currentFeatures), "")
    }
    
    // Also refilled in place. With no searchResult or no results, the amenities source receives an
    // empty collection.
    val currentAmenities = fragment.amenityFeatures
    currentAmenities.clear()
    
    fragment.searchResult?.results?.forEach { searchResultItemData ->
        val lat = searchResultItemData.latitude?.toDoubleOrNull() ?: 0.0
        val lng = searchResultItemData.longitude?.toDoubleOrNull() ?: 0.0
        
        // Missing or unparseable coordinates became 0.0, so this check drops them, along with any
        // amenity at exactly 0.0 on either axis. The unclassified test is case-sensitive, because
        // it runs before lowercasing.
        if (lat != 0.0 && lng != 0.0 && searchResultItemData.category != "unclassified") {
            // Locale.ROOT keeps the lookup keys the same whatever the device language.
            val category = searchResultItemData.category?.lowercase(Locale.ROOT)
            val subcategory = searchResultItemData.subcategory?.lowercase(Locale.ROOT)
            val iconsBySubcategory = category?.let { CampsiteIcons.amenityIcons[it] }
            // Categories without an icon table use the generic amenity icon
            val icon = if (iconsBySubcategory == null) {
                "rec-icon-amenities"
            } else {
                // The subcategory's icon wins, and otherwise the table's "default" entry is used.
                // Category "Water" with subcategory "Spigot" looks up "spigot" in the "water"
                // table and falls back to its "default" when that key is absent. With neither,
                // icon is null and the amenity is dropped.
                subcategory?.let { iconsBySubcategory[it] } ?: iconsBySubcategory["default"]
            }
            
            if (icon != null && !icon.isBlank()) {
                val feat = Feature.fromGeometry(Point.fromLngLat(lng, lat))
                feat.addNumberProperty("lat", lat)
                feat.addNumberProperty("lng", lng)
                feat.addStringProperty("icon", icon)
                feat.addStringProperty("name", searchResultItemData.name)
                feat.addStringProperty("display-name", searchResultItemData.name)
                feat.addStringProperty("id", searchResultItemData.id)
                feat.addStringProperty("entityId", searchResultItemData.entityId)
                
                currentAmenities.add(feat)
            }
        }
    }
    
    (fragment.getMapStyle()?.let { style -> style.getSource("amenities-source") } as? GeoJsonSource)?.let { source ->
        source.featureCollection(FeatureCollection.fromFeatures(currentAmenities), "")
    }
    
    // Set after both sources are filled, so from the next call on the first-pass blocks are
    // skipped.
    fragment.sourcesInitialized = true
    
    // A new adapter over the fragment's cyravia is set on each call, but only if the activity
    // passes takeIfSafe.
    fragment.activity.takeIfSafe()?.let { context ->
        fragment.binding?.campsiteList?.setAdapter(CampsiteAdapter(context, fragment.cyravia, fragment.rate, fragment))
    }
    
    // Selection runs after the features are in their sources. The id is cleared whether or not a
    // campsite matched, so an unmatched id is not tried again.
    if (fragment.pendingCampsiteId != null && fragment.sourcesInitialized) {
        fragment.cyravia.find { it.campsiteId == fragment.pendingCampsiteId }?.let { campsite ->
            fragment.selectCampsite(campsite)
        }
        fragment.pendingCampsiteId = null
    }
}
