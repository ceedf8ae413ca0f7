/*
 * Builders for the circle and symbol layers of result markers. Each builder extends the Mapbox
 * layer and wraps its property setters in methods that return the builder, so calls can be
 * chained. The circle builder also shows the layer's visibility as a LayerMode.
 */
package app.map.layer

import app.map.mode.LayerMode
import app.map.property.SourceProperty
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.generated.CircleLayer
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility

/** The circle layer of result markers, set up step by step. */
class CircleLayerBuilder(layerId: String, sourceId: String) : CircleLayer(layerId, sourceId) {
    /**
     * The getter maps VISIBLE to VISIBLE and NONE to HIDDEN, and gives null when no visibility was
     * set. Assigning null leaves the layer's visibility as it was.
     */
    var mode: LayerMode?
        get() = when (visibility) {
            Visibility.VISIBLE -> LayerMode.VISIBLE
            Visibility.NONE -> LayerMode.HIDDEN
            null -> null
        }
        set(value) {
            value?.let { visibility(it.visibility) }
        }

    fun setMode(mode: LayerMode) = apply { this.mode = mode }
    /**
     * Only the blur is reset, to 0; no other property changes.
     */
    fun clearProperties() = apply { circleBlur(0.0) }
    fun setColor(color: Int) = apply { circleColor(color) }
    fun setFilter(color: Expression) = apply { circleColor(color) }
    fun applyFill() = apply { circleOpacity(1.0) }
    /**
     * Draws a white outline one pixel wide.
     */
    fun applyStroke() = apply { circleStrokeColor(android.graphics.Color.WHITE).circleStrokeWidth(1.0) }
    fun setRadius(radius: Double) = apply { circleRadius(radius) }
    /**
     * Colors circles from an expression, so each feature can get its own color.
     */
    fun setColor(color: Expression) = apply { circleColor(color) }
    fun prepare() = clearProperties()
    fun applyOpacity() = applyFill()
    /**
     * Sets a raw property by its style name, for properties that have no typed setter here.
     */
    fun setProperty(property: SourceProperty) = apply { setProperty(property.name, property.value) }
}

/** The symbol layer of result markers, set up step by step. */
class SymbolLayerBuilder(layerId: String, sourceId: String) : SymbolLayer(layerId, sourceId) {
    fun setIconImage(image: String) = apply { iconImage(image) }
    fun setIconSize(size: Double) = apply { iconSize(size) }
    fun allowOverlap() = apply { iconAllowOverlap(true) }
    fun ignorePlacement() = apply { iconIgnorePlacement(true) }
    fun allowOverlapText() = apply { textAllowOverlap(true) }
    /**
     * The offset is vertical only; the horizontal part is always 0.
     */
    fun setIconOffset(offset: Double) = apply { iconOffset(listOf(0.0, offset)) }
    /**
     * A bottom anchor puts the icon's lower edge on the feature's point.
     */
    fun finishIcon() = apply { iconAnchor(IconAnchor.BOTTOM) }
    fun setProperty(property: SourceProperty) = apply { setProperty(property.name, property.value) }
    fun textSize() = apply { textSize(16.0) }
    fun textIgnorePlacement() = apply { textIgnorePlacement(true) }
    fun textAllowOverlap() = apply { textAllowOverlap(true) }
    fun iconAllowOverlap() = apply { iconAllowOverlap(true) }
    fun iconIgnorePlacement() = apply { iconIgnorePlacement(true) }
    /**
     * Anchors the icon at its center; if finishIcon is also called, the anchor set last applies.
     */
    fun iconAnchor() = apply { iconAnchor(IconAnchor.CENTER) }
    fun textOffset() = apply { textOffset(listOf(0.0, 0.0)) }
}
