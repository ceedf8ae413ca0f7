/* Stand-in for the Mapbox Maps SDK (not served): style layers as objects that write through to the style. */
package com.mapbox.maps.extension.style.layers

import com.mapbox.bindgen.Value
import com.mapbox.maps.LayerPosition
import com.mapbox.maps.MapboxStyleException
import com.mapbox.maps.MapboxStyleManager
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.generated.CircleLayer
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility

abstract class Layer {
    abstract val layerId: String
    internal var delegate: MapboxStyleManager? = null
    internal val properties = HashMap<String, Value>()

    abstract fun getType(): String

    fun bindTo(delegate: MapboxStyleManager, position: LayerPosition? = null) {
        val all = HashMap(properties).apply {
            put("id", Value(layerId))
            put("type", Value(getType()))
        }
        delegate.addStyleLayer(Value(all), position).error?.let { throw MapboxStyleException("Add layer failed: $it") }
        this.delegate = delegate
    }

    protected fun setProperty(name: String, value: Any?) {
        val v = Value.of(value)
        properties[name] = v
        delegate?.setStyleLayerProperty(layerId, name, v)
    }

    protected fun getProperty(name: String): Value? =
        delegate?.getStyleLayerProperty(layerId, name)?.value?.takeIf { it.contents != null } ?: properties[name]

    val visibility: Visibility?
        get() = (getProperty("visibility")?.contents as? String)?.let { v -> Visibility.values().firstOrNull { it.value == v } }

    open fun visibility(visibility: Visibility): Layer = apply { setProperty("visibility", visibility.value) }

    val sourceId: String? get() = getProperty("source")?.contents as? String

    open fun minZoom(minZoom: Double): Layer = apply { setProperty("minzoom", minZoom) }
    open fun maxZoom(maxZoom: Double): Layer = apply { setProperty("maxzoom", maxZoom) }
    open fun filter(filter: Expression): Layer = apply { setProperty("filter", filter) }
}

fun MapboxStyleManager.addLayer(layer: Layer) = layer.bindTo(this)
fun MapboxStyleManager.addLayerAbove(layer: Layer, above: String?) = layer.bindTo(this, LayerPosition(above, null, null))
fun MapboxStyleManager.addLayerBelow(layer: Layer, below: String?) = layer.bindTo(this, LayerPosition(null, below, null))
fun MapboxStyleManager.addLayerAt(layer: Layer, index: Int?) = layer.bindTo(this, LayerPosition(null, null, index))

/** The layer with this id, as an object bound to the style; null when there is none or its type has no class here. */
fun MapboxStyleManager.getLayer(layerId: String): Layer? {
    if (!styleLayerExists(layerId)) return null
    val source = getStyleLayerProperty(layerId, "source").value.contents as? String ?: ""
    // Only symbol and circle layers come back as objects. Other types such as fill or line give
    // null here, while the SDK builds an object for each of its layer types.
    val layer = when (getStyleLayerProperty(layerId, "type").value.contents) {
        "symbol" -> SymbolLayer(layerId, source)
        "circle" -> CircleLayer(layerId, source)
        else -> return null
    }
    layer.delegate = this
    return layer
}

inline fun <reified T : Layer> MapboxStyleManager.getLayerAs(layerId: String): T? = getLayer(layerId) as? T

fun MapboxStyleManager.removeLayer(layerId: String) = removeStyleLayer(layerId)
