package app.search.map

import android.widget.TextView
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.plugin.gestures.OnMapClickListener
import com.mapbox.geojson.Point
import com.seltalor.r1smobile.activities.search.map.SearchResultsMapFragment
import app.binding.SearchResultsMapBinding

/** The map view of the results map. */
val SearchResultsMapBinding.mapView: MapView get() = map

/** The chip that shows or hides the result circles. */
val SearchResultsMapBinding.toggleView: TextView get() = filterChipReservable

/** Map taps on the results map: the fragment queries the result layers at the tapped point. */
class MapClickHandler(private val fragment: SearchResultsMapFragment, private val map: MapboxMap) : OnMapClickListener {
    override fun onMapClick(point: Point): Boolean = fragment.onMapClick(point)
}
