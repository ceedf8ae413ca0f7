/*
 * Moves the camera to the given center once the map style has loaded, then marks that point with a
 * drawable icon. The camera flies there at zoom 12 over 1000 ms. A point annotation manager is
 * then created from the map view's annotation plugin. The drawable resource is turned into a
 * bitmap and anchored at its bottom on the center, so the bottom edge of the icon sits on the
 * location.
 */
package app.permit.ui

import androidx.core.content.ContextCompat

import android.app.Activity
import android.graphics.Bitmap
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.Style
import app.search.ui2.BitmapUtils
import app.search.ui2.annotationPlugin
import app.anchors.IconAnchor
import app.camera.CameraAnimationOptions
import app.camera.MapCameraUtils
import app.markers.AnnotationOptions
import app.annotations.AnnotationManagers

internal class PermitMapStyleListener(
    private val center: Point,
    private val mapView: MapView,
    private val activity: Activity,
    private val drawableRes: Int
) : Style.OnStyleLoaded {


    /**
     * Called by the runtime immediately after the style has successfully loaded.
     *
     * @param style The fully loaded [Style] object
     */
    override fun onStyleLoaded(style: Style) {
        // Map Camera animation
        // From initial position to a new position with animation with duration = 1000 ms
        val cameraPosition = CameraOptions.Builder()
            .center(center)
            .zoom(12.0)
            .build()
        MapCameraUtils.flyTo(
            mapView.getMapboxMap(),
            cameraPosition,
            CameraAnimationOptions(duration = 1000L)
        )
        val pointAnnotationManager = AnnotationManagers.createManager(mapView.annotationPlugin())

        val drawable = ContextCompat.getDrawable(activity, drawableRes)
        val bitmap: Bitmap? = drawable?.let {
            BitmapUtils.toBitmap(
                it
            )
        }
        // If the drawable cannot be loaded or converted, no marker is added, but the camera has
        // still moved and the manager has still been created.
        bitmap?.let {
            val pointAnnotationOptions = AnnotationOptions(26).apply {
                point = center
                icon = it
                anchor = IconAnchor.BOTTOM
            }
            pointAnnotationManager.create(pointAnnotationOptions)
        }

    }
}
