package app.favorites.map

import E0.S0_2
import E0.b0_2
import T8.Z4_2
import U8.Q2_2
import U8.c3_2
import U8.i_2
import U8.u_2
import U8.v_2
import android.graphics.Color
import androidx.fragment.app.y_2
import app.navigation2.ComposableItemsSupplier
import com.seltalor.r1smobile.model.SearchResultItemData
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.CoordinateBounds
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.Style

class MapStyleLoader(private val mapView: MapView, private val lifecycleOwner: y_2?, private val onItemClick: (SearchResultItemData) -> Unit, private val mapboxMapState: b0_2<MapboxMap?>, private val uiState: S0_2<FavoriteGroupMapUiState>, private val stateHolder: FavoriteGroupMapViewModel) : Style.OnStyleLoaded {

	override fun onStyleLoaded(style: Style) {
		// The map is published before the style check, so it is set even when the style is null
		// and no layers are added.
		mapboxMapState.value = mapView.mapboxMap
		val mapboxMap = mapView.mapboxMap
		// Features are read once, when the style loads; this code does not copy later state
		// changes into the sources.
		val availableFeatures = uiState.value.availableFeatures
		val unavailableFeatures = uiState.value.unavailableFeatures

		val mapStyle = mapboxMap.style
		if (mapStyle != null) {

			val ctx = lifecycleOwner

			Q2_2.a("available-source", GeoJsonSourceUpdater(0, availableFeatures)).b(mapStyle)
			Q2_2.a("unavailable-source", GeoJsonSourceUpdater(1, unavailableFeatures)).b(mapStyle)

			// empty for initial
			val availableSelectedSource = Yb.a_2("available-selected-source")
			availableSelectedSource.b()
			availableSelectedSource.b.put("data", Vb.a_2("data", c3_2.a("")))
			Yb.c_2(availableSelectedSource).b(mapStyle)

			val unavailableSelectedSource = Yb.a_2("unavailable-selected-source")
			unavailableSelectedSource.b()
			unavailableSelectedSource.b.put("data", Vb.a_2("data", c3_2.a("")))
			Yb.c_2(unavailableSelectedSource).b(mapStyle)

			// layers (bottom→top)
			i_2.a(mapStyle, v_2.a("available-symbols", "available-source", SymbolLayerStyler(0)))
			i_2.a(mapStyle, v_2.a("unavailable-symbols", "unavailable-source", SymbolLayerStyler(1)))
			// Without a lifecycle owner, every entity-type color falls back to black.
			val colorTicketFacility = if (ctx != null) Z1.b_2.a(ctx, 2131100716) else Color.BLACK
			val colorRecArea = if (ctx != null) Z1.b_2.a(ctx, 2131100654) else Color.BLACK
			val colorActivityPass = if (ctx != null) Z1.b_2.a(ctx, 2131099676) else Color.BLACK
			val colorPermit = if (ctx != null) Z1.b_2.a(ctx, 2131100638) else Color.BLACK
			val colorVenue = if (ctx != null) Z1.b_2.a(ctx, 2131099820) else Color.BLACK
			val colorVenueRes = if (ctx != null) Z1.b_2.a(ctx, 2131100730) else Color.BLACK
			i_2.a(mapStyle, u_2.a("available-circles", "available-source", CircleLayerStyler(colorTicketFacility, colorRecArea, colorActivityPass, colorPermit, colorVenue, colorVenueRes)))
			// Unavailable circles use one grey for every entity type.
			i_2.a(mapStyle, Ub.b_2("unavailable-circles", "unavailable-source").apply {
				p(Wb.c_2.b)
				l()
				j(Color.parseColor("#a5a5a7"))
				m()
				n()
				o(2.0)
			})
			// The selected layers are added last, so a highlighted marker draws over the
			// unselected ones.
			i_2.a(mapStyle, v_2.a("available-selected-symbols", "available-selected-source", SymbolLayerStyler(2)))
			i_2.a(mapStyle, v_2.a("unavailable-selected-symbols", "unavailable-selected-source", SymbolLayerStyler(3)))
		}
		// Fit the camera to the result locations
		val map = mapView.mapboxMap
		val features = uiState.value.results.mapNotNull {
			val lat = it.latitude?.toDoubleOrNull()
			val lon = it.longitude?.toDoubleOrNull()
			// Unparsable coordinates are dropped, and so is a latitude or longitude of exactly
			// 0.0, so such results never affect the camera.
			if (lat != null && lon != null && lat != 0.0 && lon != 0.0) {
				Point.fromLngLat(lon, lat)
			} else {
				null
			}
		}
		if (features.size > 1) {
			// The bounds span only the first and last points, not every point, and the zoom is
			// fixed at 2.
			val bounds = CoordinateBounds(features.first(), features.last())
			val cameraOptions = CameraOptions.Builder()
				.center(bounds.center())
				.padding(EdgeInsets(100.0, 100.0, 100.0, 100.0))
				.zoom(2.0)
				.build()
			cc.k.b(map, cameraOptions, cc.s_2(null, 1000L, null))
		} else if (features.size == 1) {
			val cameraOptions = CameraOptions.Builder()
				.center(features.first())
				.zoom(17.0)
				.build()
			cc.k.b(map, cameraOptions, cc.s_2(null, 1000L, null))
		}
		// click handler — update selected marker + show cards
		val map2 = mapView.mapboxMap
		val map3 = mapView.mapboxMap
		val res2 = uiState.value.results
		val get2 = ComposableItemsSupplier(uiState, 1)
		val f2 = stateHolder
		// The handler is registered on every style load and keeps the results list read at that
		// moment.
		Z4_2.c(map2, MapClickHandler(map3, ShowRatesEvent(f2, 0), res2, get2, onItemClick, SelectedFeatureReducer(f2, 0)))
	}
}
