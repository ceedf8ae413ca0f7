/* Stand-in for the Mapbox Maps SDK (not served): style sources as objects that write through to the style. */
package com.mapbox.maps.extension.style.sources

import com.mapbox.bindgen.Value
import com.mapbox.maps.MapboxLogger
import com.mapbox.maps.MapboxStyleException
import com.mapbox.maps.MapboxStyleManager
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource

abstract class Source(val sourceId: String) {
    internal var delegate: MapboxStyleManager? = null
    internal val properties = HashMap<String, Value>()

    abstract fun getType(): String

    fun bindTo(delegate: MapboxStyleManager) {
        val added = delegate.addStyleSource(sourceId, Value(HashMap(properties).apply { put("type", Value(getType())) }))
        added.error?.let { throw MapboxStyleException("Add source failed: $it") }
        this.delegate = delegate
    }

    protected fun setProperty(name: String, value: Value) {
        properties[name] = value
        delegate?.setStyleSourceProperty(sourceId, name, value)
    }

    protected fun getProperty(name: String): Value? =
        delegate?.getStyleSourceProperty(sourceId, name)?.value?.takeIf { it.contents != null } ?: properties[name]
}

fun MapboxStyleManager.addSource(source: Source) = source.bindTo(this)

/** The source with this id, as an object bound to the style; null when there is none or its type has no class here. */
fun MapboxStyleManager.getSource(sourceId: String): Source? {
    val type = getStyleSourceProperty(sourceId, "type").value.contents as? String ?: return null
    return when (type) {
        "geojson" -> GeoJsonSource.Builder(sourceId).build().also { it.delegate = this }
        else -> null
    }
}

inline fun <reified T : Source> MapboxStyleManager.getSourceAs(sourceId: String): T? {
    val source = getSource(sourceId)
    if (source !is T) {
        MapboxLogger.logW("StyleSourcePlugin", "Given sourceId = $sourceId is not requested type in getSourceAs.")
        return null
    }
    return source
}

fun MapboxStyleManager.removeSource(sourceId: String) = removeStyleSource(sourceId)
