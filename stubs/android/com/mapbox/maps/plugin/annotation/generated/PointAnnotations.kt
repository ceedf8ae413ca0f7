/* Stand-in for the Mapbox Maps SDK (not served): point annotations, their options and manager. */
package com.mapbox.maps.plugin.annotation.generated

import android.graphics.Bitmap
import com.google.gson.JsonElement
import com.mapbox.geojson.Point
import com.mapbox.maps.plugin.annotation.AnnotationConfig
import com.mapbox.maps.plugin.annotation.AnnotationPlugin

class PointAnnotation internal constructor(val id: Long, options: PointAnnotationOptions) {
    var point: Point = options.getPoint() ?: Point.fromLngLat(0.0, 0.0)
    var iconImage: String? = options.iconImage
    var iconImageBitmap: Bitmap? = options.iconImageBitmap
    var iconSize: Double? = options.iconSize
    var textField: String? = options.textField
    var data: JsonElement? = options.data
}

class PointAnnotationOptions {
    private var point: Point? = null
    var iconImage: String? = null
        private set
    var iconImageBitmap: Bitmap? = null
        private set
    var iconSize: Double? = null
        private set
    var textField: String? = null
        private set
    var data: JsonElement? = null
        private set

    fun withPoint(point: Point) = apply { this.point = point }
    fun getPoint(): Point? = point
    fun withIconImage(iconImage: String) = apply { this.iconImage = iconImage }
    fun withIconImage(iconImage: Bitmap) = apply { this.iconImageBitmap = iconImage }
    fun withIconSize(iconSize: Double) = apply { this.iconSize = iconSize }
    fun withTextField(textField: String) = apply { this.textField = textField }
    fun withData(data: JsonElement) = apply { this.data = data }
}

fun interface OnPointAnnotationClickListener {
    fun onAnnotationClick(annotation: PointAnnotation): Boolean
}

class PointAnnotationManager internal constructor(val annotationConfig: AnnotationConfig?) {
    private var nextId = 0L
    val annotations = mutableListOf<PointAnnotation>()
    /**
     * Only stored: nothing in this stub calls these listeners, unlike the Mapbox manager, which
     * calls them when an annotation is tapped.
     */
    val clickListeners = mutableListOf<OnPointAnnotationClickListener>()

    fun create(option: PointAnnotationOptions): PointAnnotation = PointAnnotation(nextId++, option).also { annotations += it }

    fun create(options: List<PointAnnotationOptions>): List<PointAnnotation> = options.map { create(it) }

    /**
     * Does nothing in this stub, unlike the Mapbox manager, which redraws the changed annotation
     * on the map.
     */
    fun update(annotation: PointAnnotation) {}

    fun delete(annotation: PointAnnotation) {
        annotations -= annotation
    }

    fun deleteAll() = annotations.clear()

    fun addClickListener(listener: OnPointAnnotationClickListener) = clickListeners.add(listener)

    fun removeClickListener(listener: OnPointAnnotationClickListener) = clickListeners.remove(listener)
}

@JvmOverloads
fun AnnotationPlugin.createPointAnnotationManager(annotationConfig: AnnotationConfig? = null): PointAnnotationManager =
    createPointAnnotationManager(annotationConfig)
