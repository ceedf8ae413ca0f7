/*
 * Holds one point annotation's id, properties, geometry, icon and selection state. Creating it
 * writes the id into the passed JsonObject under "PointAnnotation", so the caller's object is
 * changed.
 */
package app.annotation

import android.graphics.Bitmap
import com.google.gson.JsonObject
import com.mapbox.geojson.Geometry
import com.mapbox.geojson.Point

/**
 * PointAnnotation encapsulates the data set for each unique annotation.
 */
internal class PointAnnotationData(
    val annotationId: String,
    private val listener: PointAnnotationListener?,
    val properties: JsonObject,
    geometry: Point
) {
    var geometry: Geometry = geometry
    var icon: Bitmap? = null
    var selected: Boolean = false

    fun getIconImage(): String? {
        // Returns null when "icon-image" is absent, and asString throws if the value is a JSON
        // object.
        return properties.get("icon-image")?.asString
    }

    init {
        properties.addProperty("PointAnnotation", annotationId)
    }
}
