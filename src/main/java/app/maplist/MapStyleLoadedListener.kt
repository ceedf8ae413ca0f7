package app.maplist

import androidx.core.content.ContextCompat
import app.mapannotations.AnnotationManagers
import app.mapcamera.CameraAnimationOptions
import app.mapcamera.MapCameraUtils
import app.mapicons.MarkerIcons
import app.mapmarkers.TransportRequest
import app.search.ui2.DrawableBitmaps
import app.search.ui2.annotationPlugin
import com.seltalor.r1smobile.R
import com.mapbox.geojson.Point
import com.mapbox.maps.Style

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
        MapCameraUtils.easeTo(
            mapboxMap,
            com.mapbox.maps.CameraOptions.Builder()
                .center(point)
                .zoom(12.0)
                .build(),
            options = CameraAnimationOptions(null, 1000L, null)
        )
        // One annotation manager is kept per map view, so a rebound row reuses it; the marker of
        // its earlier bind is removed before this one is added.
        val annotationController = mapView.getTag(R.id.map_pass_list) as? AnnotationManagers
            ?: AnnotationManagers.create(mapView.annotationPlugin).also { mapView.setTag(R.id.map_pass_list, it) }
        annotationController.manager.deleteAll()
        // Use item's icon resource, falling back to the default map pin
        val iconId = item?.iconRes ?: R.drawable.ic_map_pin
        // If the drawable is missing or cannot be converted, no marker is added, but the camera
        // still moves.
        val drawable = ContextCompat.getDrawable(adapter.fragment, iconId)
        val bitmap = drawable?.let { DrawableBitmaps.toBitmap(it) }
        if (bitmap != null) {
            val options = TransportRequest(26)
            options.point = point
            options.bitmap = bitmap
            options.icon = MarkerIcons.DEFAULT
            annotationController.addAnnotation(options)
        }
    }
}
