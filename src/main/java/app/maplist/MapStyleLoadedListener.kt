package app.maplist

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import app.search.ui2.annotationPlugin
import com.seltalor.r1smobile.R
import com.mapbox.geojson.Point
import com.mapbox.maps.Style
import com.mapbox.maps.plugin.animation.MapAnimationOptions
import com.mapbox.maps.plugin.animation.easeTo
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions
import com.mapbox.maps.plugin.annotation.generated.createPointAnnotationManager

class MapStyleLoadedListener(
    private val point: Point,
    private val mapboxMap: com.mapbox.maps.MapboxMap,
    private val mapView: com.mapbox.maps.MapView,
    private val adapter: app.maplist.ExpandableItemAdapter,
    private val item: app.maplist.ExpandableItem?
) : Style.OnStyleLoaded {
    /**
     * The camera move and marker run only after the style finishes loading.
     */
    override fun onStyleLoaded(style: Style) {
        mapboxMap.easeTo(
            com.mapbox.maps.CameraOptions.Builder()
                .center(point)
                .zoom(12.0)
                .build(),
            MapAnimationOptions.mapAnimationOptions { duration(1000L) }
        )
        // A new annotation manager is created on each style load.
        val annotationController = mapView.annotationPlugin().createPointAnnotationManager()
        // Use item's icon resource, falling back to the default map pin
        val iconId = item?.iconRes ?: R.drawable.ic_map_pin
        // If the drawable is missing or cannot be converted, no marker is added, but the camera
        // still moves.
        val drawable = ContextCompat.getDrawable(adapter.fragment, iconId)
        val bitmap = drawable?.toBitmap()
        if (bitmap != null) {
            val options = PointAnnotationOptions()
                .withPoint(point)
                .withIconImage(bitmap)
            annotationController.create(options)
        }
    }
}
