/*
 * Wraps one Mapbox PointAnnotationManager. createManager builds the manager from a map's
 * annotation plugin. create turns each AnnotationOptions into a marker on that manager.
 */
package app.annotations

import app.markers.AnnotationOptions
import com.mapbox.maps.plugin.annotation.AnnotationPlugin
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions

/** The point markers of one map: each [AnnotationOptions] placed becomes a marker drawn with its bitmap. */
class AnnotationManagers(val manager: PointAnnotationManager) {
    fun create(options: AnnotationOptions): PointAnnotation? {
        // Options without a point add nothing and yield null.
        val point = options.point ?: return null
        val marker = PointAnnotationOptions().withPoint(point)
        // Without an icon, the marker is created with no image set.
        options.icon?.let { marker.withIconImage(it) }
        return manager.create(marker)
    }

    companion object {
        fun createManager(plugin: AnnotationPlugin) = AnnotationManagers(plugin.createPointAnnotationManager(null))
    }
}
