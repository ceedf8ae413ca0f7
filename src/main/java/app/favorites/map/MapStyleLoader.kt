/*
 * Sets up the favorites map once its style loads. It publishes the map to Compose state, adds
 * GeoJSON sources for available, unavailable and selected markers, and stacks symbol and circle
 * layers over them. It then moves the camera to the result locations and installs the tap handler.
 * Feature lists, results and colors are read from uiState and the activity only here, so later
 * state changes do not rebuild these sources or layers through this code.
 */
package app.favorites.map

import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import com.mapbox.maps.plugin.gestures.addOnMapClickListener
import app.search.ui2.buildRequest
import com.mapbox.bindgen.Value
import app.search.ui2.StyleLayerUtils
import app.search.ui2.MapLayerFactory
import app.search.ui2.LayerFactory
import android.graphics.Color
import androidx.fragment.app.FragmentActivity
import androidx.core.content.ContextCompat
import app.map.camera.CameraAnimationOptions
import app.map.camera.MapCameraUtils
import app.map.property.SourceProperty
import app.map.source.CampsiteLayerSource
import app.map.source.GeoJsonSourceBuilder
import com.mapbox.maps.extension.style.layers.generated.CircleLayer
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility
import app.navigation2.ComposableItemsSupplier
import com.seltalor.r1smobile.model.SearchResultItemData
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.CoordinateBounds
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.Style
import com.seltalor.r1smobile.R

class MapStyleLoader(private val mapView: MapView, private val lifecycleOwner: FragmentActivity?, private val onItemClick: (SearchResultItemData) -> Unit, private val mapboxMapState: MutableState<MapboxMap?>, private val uiState: State<FavoriteGroupMapUiState>, private val stateHolder: FavoriteGroupMapViewModel) : Style.OnStyleLoaded {

	override fun onStyleLoaded(style: Style) {
		// Set before the style check, so the map reaches the state even when no style object is
		// present.
		mapboxMapState.value = mapView.mapboxMap
		val mapboxMap = mapView.mapboxMap
		val availableFeatures = uiState.value.availableFeatures
		val unavailableFeatures = uiState.value.unavailableFeatures

		val mapStyle = mapboxMap.style
		// With no style, the sources and layers are skipped, but the camera move and click handler
		// below still run.
		if (mapStyle != null) {

			val ctx = lifecycleOwner

			buildRequest("available-source", GeoJsonSourceUpdater(0, availableFeatures)).addTo(mapStyle)
			buildRequest("unavailable-source", GeoJsonSourceUpdater(1, unavailableFeatures)).addTo(mapStyle)

			// empty for initial
			val availableSelectedSource = GeoJsonSourceBuilder("available-selected-source")
			availableSelectedSource.finish()
			availableSelectedSource.properties.put("data", SourceProperty("data", Value("")))
			CampsiteLayerSource(availableSelectedSource).addTo(mapStyle)

			val unavailableSelectedSource = GeoJsonSourceBuilder("unavailable-selected-source")
			unavailableSelectedSource.finish()
			unavailableSelectedSource.properties.put("data", SourceProperty("data", Value("")))
			CampsiteLayerSource(unavailableSelectedSource).addTo(mapStyle)

			// layers (bottom→top)
			StyleLayerUtils.addLayer(mapStyle, LayerFactory.createLayer("available-symbols", "available-source") { SymbolLayerStyler(0)(this) })
			StyleLayerUtils.addLayer(mapStyle, LayerFactory.createLayer("unavailable-symbols", "unavailable-source") { SymbolLayerStyler(1)(this) })
			// Without a lifecycle owner every marker color falls back to black, since
			// ContextCompat needs a context.
			val colorTicketFacility = if (ctx != null) ContextCompat.getColor(ctx, R.color.map_circle_ticket_facility) else Color.BLACK
			val colorRecArea = if (ctx != null) ContextCompat.getColor(ctx, R.color.map_circle_rec_area) else Color.BLACK
			val colorActivityPass = if (ctx != null) ContextCompat.getColor(ctx, R.color.map_circle_activity_pass) else Color.BLACK
			val colorPermit = if (ctx != null) ContextCompat.getColor(ctx, R.color.map_circle_permit) else Color.BLACK
			val colorVenue = if (ctx != null) ContextCompat.getColor(ctx, R.color.map_circle_venue) else Color.BLACK
			val colorVenueRes = if (ctx != null) ContextCompat.getColor(ctx, R.color.map_circle_venue_reservation) else Color.BLACK
			// Available circles are colored by entityType, while the unavailable circles below get
			// one fixed gray.
			StyleLayerUtils.addLayer(mapStyle, MapLayerFactory.createLayer("available-circles", "available-source") { CircleLayerStyler(colorTicketFacility, colorRecArea, colorActivityPass, colorPermit, colorVenue, colorVenueRes)(this) })
			StyleLayerUtils.addLayer(mapStyle, CircleLayer("unavailable-circles", "unavailable-source").apply {
				visibility(Visibility.VISIBLE)
				circleRadius(5.0)
				circleColor(Color.parseColor("#a5a5a7"))
				circleStrokeColor(Color.WHITE)
				circleStrokeOpacity(1.0)
				circleStrokeWidth(2.0)
			})
			// Added last, the selected-marker symbols draw above every other layer added here.
			StyleLayerUtils.addLayer(mapStyle, LayerFactory.createLayer("available-selected-symbols", "available-selected-source") { SymbolLayerStyler(2)(this) })
			StyleLayerUtils.addLayer(mapStyle, LayerFactory.createLayer("unavailable-selected-symbols", "unavailable-selected-source") { SymbolLayerStyler(3)(this) })
		}
		// Fit the camera to the result locations
		val map = mapView.mapboxMap
		val features = uiState.value.results.mapNotNull {
			val lat = it.latitude?.toDoubleOrNull()
			val lon = it.longitude?.toDoubleOrNull()
			// Drops results whose coordinates are missing, not numeric or exactly zero. For
			// example, latitude "0" with longitude "-71.2" gives no point.
			if (lat != null && lon != null && lat != 0.0 && lon != 0.0) {
				Point.fromLngLat(lon, lat)
			} else {
				null
			}
		}
		// With two or more points the camera fits them all with 100 padding on each side. With one
		// point it centers on that point at zoom 17, and with none it stays where it is. Either
		// move flies for 1000 ms.
		if (features.size > 1) {
			// The camera is fitted to span every point.
			val cameraOptions = map.cameraForCoordinates(features, EdgeInsets(100.0, 100.0, 100.0, 100.0), null, null)
			MapCameraUtils.flyTo(map, cameraOptions, CameraAnimationOptions(null, 1000L, null))
		} else if (features.size == 1) {
			val cameraOptions = CameraOptions.Builder()
				.center(features.first())
				.zoom(17.0)
				.build()
			MapCameraUtils.flyTo(map, cameraOptions, CameraAnimationOptions(null, 1000L, null))
		}
		// click handler — update selected marker + show cards
		val map2 = mapView.mapboxMap
		val map3 = mapView.mapboxMap
		// Keeps the results list read now, so the handler does not read uiState again on each tap.
		val res2 = uiState.value.results
		val get2 = ComposableItemsSupplier(uiState, 1)
		val f2 = stateHolder
		// The tap handler gets ShowRatesEvent for taps that hit nothing. It also gets a kind 0
		// SelectedFeatureReducer, which sets selectedMarker and showResultCards when called.
		map2.addOnMapClickListener(MapClickHandler(map3, ShowRatesEvent(f2, 0), res2, get2, onItemClick, SelectedFeatureReducer(f2, 0)))
	}
}
