package app.mapannotations

import app.mapmarkers.TransportRequest
import com.mapbox.maps.plugin.annotation.AnnotationPlugin
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions

/** Markers placed on a map through its annotation plugin. */
class AnnotationManagers private constructor(val manager: PointAnnotationManager) {

    /** Adds a marker at the request's point, drawn with its bitmap (or its named icon). */
    fun addAnnotation(request: TransportRequest): PointAnnotation? {
        val point = request.point ?: return null
        val options = PointAnnotationOptions().withPoint(point)
        request.bitmap?.let { options.withIconImage(it) } ?: request.icon?.let { options.withIconImage(it) }
        return manager.create(options)
    }

    companion object {
        @JvmStatic
        fun create(plugin: AnnotationPlugin): AnnotationManagers = AnnotationManagers(plugin.createPointAnnotationManager(null))
    }
}
