/* Stand-in for the Mapbox Maps SDK (not served): the symbol and circle layers and their builders. */
package com.mapbox.maps.extension.style.layers.generated

import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.extension.style.layers.properties.generated.TextAnchor
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility

open class SymbolLayer(override val layerId: String, sourceId: String) : Layer() {
    init {
        setProperty("source", sourceId)
    }

    override fun getType() = "symbol"

    override fun visibility(visibility: Visibility) = apply { super.visibility(visibility) }
    override fun minZoom(minZoom: Double) = apply { super.minZoom(minZoom) }
    override fun maxZoom(maxZoom: Double) = apply { super.maxZoom(maxZoom) }
    override fun filter(filter: Expression) = apply { super.filter(filter) }

    fun iconImage(iconImage: String) = apply { setProperty("icon-image", iconImage) }
    fun iconImage(iconImage: Expression) = apply { setProperty("icon-image", iconImage) }
    fun iconSize(iconSize: Double) = apply { setProperty("icon-size", iconSize) }
    fun iconSize(iconSize: Expression) = apply { setProperty("icon-size", iconSize) }
    fun iconAllowOverlap(iconAllowOverlap: Boolean) = apply { setProperty("icon-allow-overlap", iconAllowOverlap) }
    fun iconIgnorePlacement(iconIgnorePlacement: Boolean) = apply { setProperty("icon-ignore-placement", iconIgnorePlacement) }
    fun iconOffset(iconOffset: List<Double>) = apply { setProperty("icon-offset", iconOffset) }
    fun iconAnchor(iconAnchor: IconAnchor) = apply { setProperty("icon-anchor", iconAnchor.value) }
    fun iconOpacity(iconOpacity: Double) = apply { setProperty("icon-opacity", iconOpacity) }
    fun textField(textField: String) = apply { setProperty("text-field", textField) }
    fun textField(textField: Expression) = apply { setProperty("text-field", textField) }
    fun textSize(textSize: Double) = apply { setProperty("text-size", textSize) }
    fun textColor(textColor: Int) = apply { setProperty("text-color", Expression.color(textColor)) }
    fun textColor(textColor: String) = apply { setProperty("text-color", textColor) }
    fun textColor(textColor: Expression) = apply { setProperty("text-color", textColor) }
    fun textOffset(textOffset: List<Double>) = apply { setProperty("text-offset", textOffset) }
    fun textAnchor(textAnchor: TextAnchor) = apply { setProperty("text-anchor", textAnchor.value) }
    fun textFont(textFont: List<String>) = apply { setProperty("text-font", textFont) }
    fun textAllowOverlap(textAllowOverlap: Boolean) = apply { setProperty("text-allow-overlap", textAllowOverlap) }
    fun textIgnorePlacement(textIgnorePlacement: Boolean) = apply { setProperty("text-ignore-placement", textIgnorePlacement) }
    fun textTranslate(textTranslate: List<Double>) = apply { setProperty("text-translate", textTranslate) }
    fun textPadding(textPadding: Double) = apply { setProperty("text-padding", textPadding) }

    val iconImage: String? get() = getProperty("icon-image")?.contents as? String
}

open class CircleLayer(override val layerId: String, sourceId: String) : Layer() {
    init {
        setProperty("source", sourceId)
    }

    override fun getType() = "circle"

    override fun visibility(visibility: Visibility) = apply { super.visibility(visibility) }
    override fun minZoom(minZoom: Double) = apply { super.minZoom(minZoom) }
    override fun maxZoom(maxZoom: Double) = apply { super.maxZoom(maxZoom) }
    override fun filter(filter: Expression) = apply { super.filter(filter) }

    fun circleColor(circleColor: Int) = apply { setProperty("circle-color", Expression.color(circleColor)) }
    fun circleColor(circleColor: String) = apply { setProperty("circle-color", circleColor) }
    fun circleColor(circleColor: Expression) = apply { setProperty("circle-color", circleColor) }
    fun circleRadius(circleRadius: Double) = apply { setProperty("circle-radius", circleRadius) }
    fun circleRadius(circleRadius: Expression) = apply { setProperty("circle-radius", circleRadius) }
    fun circleBlur(circleBlur: Double) = apply { setProperty("circle-blur", circleBlur) }
    fun circleOpacity(circleOpacity: Double) = apply { setProperty("circle-opacity", circleOpacity) }
    fun circleStrokeWidth(circleStrokeWidth: Double) = apply { setProperty("circle-stroke-width", circleStrokeWidth) }
    fun circleStrokeColor(circleStrokeColor: Int) = apply { setProperty("circle-stroke-color", Expression.color(circleStrokeColor)) }
    fun circleStrokeColor(circleStrokeColor: String) = apply { setProperty("circle-stroke-color", circleStrokeColor) }
    fun circleStrokeOpacity(circleStrokeOpacity: Double) = apply { setProperty("circle-stroke-opacity", circleStrokeOpacity) }
}

fun symbolLayer(layerId: String, sourceId: String, block: SymbolLayer.() -> Unit): SymbolLayer = SymbolLayer(layerId, sourceId).apply(block)

fun circleLayer(layerId: String, sourceId: String, block: CircleLayer.() -> Unit): CircleLayer = CircleLayer(layerId, sourceId).apply(block)
