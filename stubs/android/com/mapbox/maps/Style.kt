/*
 * Stand-in for the Mapbox Maps SDK (not served): the style manager. A style keeps the sources,
 * layers and images that the code adds, with their properties, in memory; nothing is drawn.
 */
package com.mapbox.maps

import android.graphics.Bitmap
import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.ExpectedFactory
import com.mapbox.bindgen.None
import com.mapbox.bindgen.Value

class MapboxStyleException(message: String) : RuntimeException(message)

enum class StylePropertyValueKind { UNDEFINED, CONSTANT, EXPRESSION, TRANSITION }

class StylePropertyValue(val value: Value, val kind: StylePropertyValueKind) {
    override fun toString() = "StylePropertyValue(value=$value, kind=$kind)"
}

class LayerPosition(val above: String?, val below: String?, val at: Int?)

class StyleObjectInfo(val id: String, val type: String)

class CustomLayerRenderParameters(val width: Double, val height: Double, val zoom: Double, val bearing: Double, val pitch: Double)

interface CustomLayerHost {
    fun initialize()
    fun render(parameters: CustomLayerRenderParameters)
    fun contextLost()
    fun deinitialize()
}

class CustomGeometrySourceOptions(val minZoom: Byte = 0, val maxZoom: Byte = 18)

class CustomRasterSourceOptions(val minZoom: Byte = 0, val maxZoom: Byte = 18, val tileSize: Short = 512)

/** What one loaded style holds. */
internal class StyleData(val uri: String) {
    val sources = LinkedHashMap<String, HashMap<String, Value>>()
    val layers = ArrayList<HashMap<String, Value>>()
    val customLayers = HashMap<String, CustomLayerHost>()
    val images = HashMap<String, Bitmap>()
}

open class MapboxStyleManager internal constructor() {
    internal open val styleData: StyleData = StyleData("")

    private fun ok(): Expected<String, None> = ExpectedFactory.createNone()
    private fun fail(message: String): Expected<String, None> = ExpectedFactory.createError(message)
    private fun layer(layerId: String) = styleData.layers.firstOrNull { it["id"]?.contents == layerId }

    @Suppress("UNCHECKED_CAST")
    private fun map(value: Value): Map<String, Value>? = value.contents as? Map<String, Value>

    val styleURI: String get() = styleData.uri

    /**
     * Always true in this stub; the SDK returns false while a style is still loading.
     */
    open fun isStyleLoaded(): Boolean = true

    // sources

    fun styleSourceExists(sourceId: String): Boolean = styleData.sources.containsKey(sourceId)

    fun addStyleSource(sourceId: String, properties: Value): Expected<String, None> {
        if (styleSourceExists(sourceId)) return fail("Source $sourceId already exists")
        val props = map(properties) ?: return fail("Source properties must be an object")
        styleData.sources[sourceId] = HashMap(props)
        return ok()
    }

    fun removeStyleSource(sourceId: String): Expected<String, None> {
        if (styleData.layers.any { it["source"]?.contents == sourceId }) return fail("Source $sourceId is in use")
        return if (styleData.sources.remove(sourceId) != null) ok() else fail("Source $sourceId is not in style")
    }

    fun getStyleSourceProperty(sourceId: String, property: String): StylePropertyValue {
        val value = styleData.sources[sourceId]?.get(property) ?: return StylePropertyValue(Value.nullValue(), StylePropertyValueKind.UNDEFINED)
        return StylePropertyValue(value, StylePropertyValueKind.CONSTANT)
    }

    fun setStyleSourceProperty(sourceId: String, property: String, value: Value): Expected<String, None> {
        val source = styleData.sources[sourceId] ?: return fail("Source $sourceId is not in style")
        source[property] = value
        return ok()
    }

    fun getStyleSourceProperties(sourceId: String): Expected<String, Value> {
        val source = styleData.sources[sourceId] ?: return ExpectedFactory.createError("Source $sourceId is not in style")
        return ExpectedFactory.createValue(Value(HashMap(source)))
    }

    fun setStyleSourceProperties(sourceId: String, properties: Value): Expected<String, None> {
        val source = styleData.sources[sourceId] ?: return fail("Source $sourceId is not in style")
        source.putAll(map(properties) ?: return fail("Source properties must be an object"))
        return ok()
    }

    val styleSources: List<StyleObjectInfo>
        get() = styleData.sources.map { (id, props) -> StyleObjectInfo(id, props["type"]?.contents as? String ?: "") }

    /**
     * The zoom range in options is ignored here and only the type is stored, while the SDK applies
     * the options to the new source.
     */
    fun addStyleCustomGeometrySource(sourceId: String, options: CustomGeometrySourceOptions): Expected<String, None> =
        addStyleSource(sourceId, Value(hashMapOf("type" to Value("custom-geometry"))))

    /**
     * The zoom range and tileSize in options are ignored here, while the SDK applies them to the
     * raster source.
     */
    fun addStyleCustomRasterSource(sourceId: String, options: CustomRasterSourceOptions): Expected<String, None> =
        addStyleSource(sourceId, Value(hashMapOf("type" to Value("custom-raster"))))

    // layers, bottom to top

    fun styleLayerExists(layerId: String): Boolean = layer(layerId) != null

    fun addStyleLayer(properties: Value, layerPosition: LayerPosition?): Expected<String, None> {
        val props = map(properties) ?: return fail("Layer properties must be an object")
        val id = props["id"]?.contents as? String ?: return fail("Layer has no id")
        if (styleLayerExists(id)) return fail("Layer $id already exists")
        insert(HashMap(props), layerPosition)
        return ok()
    }

    /**
     * This behaves like addStyleLayer here, while in the SDK a persistent layer is kept when a new
     * style is loaded.
     */
    fun addPersistentStyleLayer(properties: Value, layerPosition: LayerPosition?): Expected<String, None> =
        addStyleLayer(properties, layerPosition)

    fun addStyleCustomLayer(layerId: String, layerHost: CustomLayerHost, layerPosition: LayerPosition?): Expected<String, None> {
        if (styleLayerExists(layerId)) return fail("Layer $layerId already exists")
        insert(hashMapOf("id" to Value(layerId), "type" to Value("custom")), layerPosition)
        styleData.customLayers[layerId] = layerHost
        // Here initialize runs at once on the calling thread, and render and contextLost are never
        // called because nothing is drawn, while the SDK drives all of them from its render
        // thread.
        layerHost.initialize()
        return ok()
    }

    fun addPersistentStyleCustomLayer(layerId: String, layerHost: CustomLayerHost, layerPosition: LayerPosition?): Expected<String, None> =
        addStyleCustomLayer(layerId, layerHost, layerPosition)

    private fun insert(props: HashMap<String, Value>, position: LayerPosition?) {
        val layers = styleData.layers
        val index = when {
            position?.above != null -> layers.indexOfFirst { it["id"]?.contents == position.above }.let { if (it < 0) layers.size else it + 1 }
            position?.below != null -> layers.indexOfFirst { it["id"]?.contents == position.below }.let { if (it < 0) layers.size else it }
            position?.at != null -> position.at.coerceIn(0, layers.size)
            else -> layers.size
        }
        layers.add(index, props)
    }

    fun removeStyleLayer(layerId: String): Expected<String, None> {
        val props = layer(layerId) ?: return fail("Layer $layerId is not in style")
        styleData.layers.remove(props)
        styleData.customLayers.remove(layerId)?.deinitialize()
        return ok()
    }

    fun moveStyleLayer(layerId: String, layerPosition: LayerPosition?): Expected<String, None> {
        val props = layer(layerId) ?: return fail("Layer $layerId is not in style")
        styleData.layers.remove(props)
        insert(props, layerPosition)
        return ok()
    }

    fun getStyleLayerProperty(layerId: String, property: String): StylePropertyValue {
        val props = layer(layerId) ?: return StylePropertyValue(Value.nullValue(), StylePropertyValueKind.UNDEFINED)
        val value = props[property]
            ?: return if (property == "visibility") StylePropertyValue(Value("visible"), StylePropertyValueKind.CONSTANT)
            else StylePropertyValue(Value.nullValue(), StylePropertyValueKind.UNDEFINED)
        val kind = if (value.contents is List<*>) StylePropertyValueKind.EXPRESSION else StylePropertyValueKind.CONSTANT
        return StylePropertyValue(value, kind)
    }

    fun setStyleLayerProperty(layerId: String, property: String, value: Value): Expected<String, None> {
        val props = layer(layerId) ?: return fail("Layer $layerId is not in style")
        props[property] = value
        return ok()
    }

    fun getStyleLayerProperties(layerId: String): Expected<String, Value> {
        val props = layer(layerId) ?: return ExpectedFactory.createError("Layer $layerId is not in style")
        return ExpectedFactory.createValue(Value(HashMap(props)))
    }

    fun setStyleLayerProperties(layerId: String, properties: Value): Expected<String, None> {
        val props = layer(layerId) ?: return fail("Layer $layerId is not in style")
        props.putAll(map(properties) ?: return fail("Layer properties must be an object"))
        return ok()
    }

    val styleLayers: List<StyleObjectInfo>
        get() = styleData.layers.map { StyleObjectInfo(it["id"]?.contents as String, it["type"]?.contents as? String ?: "") }

    // images

    fun addImage(imageId: String, bitmap: Bitmap): Expected<String, None> {
        styleData.images[imageId] = bitmap
        return ok()
    }

    /**
     * The sdf flag is dropped here, while the SDK marks the image as a signed distance field so
     * that icon colour properties can tint it.
     */
    fun addImage(imageId: String, bitmap: Bitmap, sdf: Boolean): Expected<String, None> = addImage(imageId, bitmap)

    fun hasStyleImage(imageId: String): Boolean = styleData.images.containsKey(imageId)

    fun getStyleImage(imageId: String): Bitmap? = styleData.images[imageId]

    fun removeStyleImage(imageId: String): Expected<String, None> =
        if (styleData.images.remove(imageId) != null) ok() else fail("Image $imageId is not in style")
}

/** A loaded style. */
class Style internal constructor(override val styleData: StyleData) : MapboxStyleManager() {

    fun interface OnStyleLoaded {
        fun onStyleLoaded(style: Style)
    }

    override fun isStyleLoaded() = true

    companion object {
        const val STANDARD = "mapbox://styles/mapbox/standard"
        const val MAPBOX_STREETS = "mapbox://styles/mapbox/streets-v12"
        const val OUTDOORS = "mapbox://styles/mapbox/outdoors-v12"
        const val LIGHT = "mapbox://styles/mapbox/light-v11"
        const val DARK = "mapbox://styles/mapbox/dark-v11"
        const val SATELLITE = "mapbox://styles/mapbox/satellite-v9"
        const val SATELLITE_STREETS = "mapbox://styles/mapbox/satellite-streets-v12"
    }
}
