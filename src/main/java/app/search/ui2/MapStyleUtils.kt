/*
 * Static entry points over the Mapbox style API for the results map: wrapping values, adding
 * layers, reading the available-circles layer back, looking up sources, turning drawables into
 * bitmaps and building layers. Several objects are also reachable under a second name through type
 * aliases.
 */
package app.search.ui2

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap
import app.map.layer.CircleLayerBuilder
import app.map.layer.SymbolLayerBuilder
import app.map.source.CampsiteLayerSource
import app.map.source.MapSource
import com.mapbox.bindgen.Value
import com.mapbox.maps.MapboxStyleManager
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.layers.addLayer

/** Values of style properties. */
object JsonValues {
    @JvmStatic
    fun of(value: Any?): Value = Value.of(value)
}

typealias StringValue = JsonValues

/** Layers of the results map. */
object StyleLayerUtils {
    @JvmStatic
    fun addLayer(style: MapboxStyleManager, layer: Layer) = style.addLayer(layer)

    /** The circle layer of the available results, bound to the style; null before it is added. */
    @JvmStatic
    fun getCircleLayer(style: MapboxStyleManager): CircleLayerBuilder? {
        // Checking existence first keeps the property read below from running on a missing layer.
        if (!style.styleLayerExists("available-circles")) return null
        // The source id comes from the layer's own source property; when that value is not a
        // string, an empty id is used.
        val source = style.getStyleLayerProperty("available-circles", "source").value.contents as? String ?: ""
        // Assigning the style as delegate ties the returned builder to this style.
        return CircleLayerBuilder("available-circles", source).also { it.delegate = style }
    }
}

/** Sources of the map styles. */
object MapLayerUtils {
    @JvmStatic
    fun getSource(style: MapboxStyleManager, sourceId: String): MapSource? = CampsiteLayerSource.of(style, sourceId)

    @JvmStatic
    fun findSource(style: MapboxStyleManager, sourceId: String): MapSource? = getSource(style, sourceId)
}

object DrawableBitmaps {
    @JvmStatic
    fun toBitmap(drawable: Drawable): Bitmap = drawable.toBitmap()
}

typealias BitmapUtils = DrawableBitmaps

typealias ActivityUtils = StyleLayerUtils

/**
 * LayerFactory and MapLayerFactory both call createLayer; the builder type of block selects the
 * symbol or circle overload.
 */
object LayerFactory {
    @JvmStatic
    fun createLayer(layerId: String, sourceId: String, block: SymbolLayerBuilder.() -> Unit): SymbolLayerBuilder =
        app.search.ui2.createLayer(layerId, sourceId, block)
}

object MapLayerFactory {
    @JvmStatic
    fun createLayer(layerId: String, sourceId: String, block: CircleLayerBuilder.() -> Unit): CircleLayerBuilder =
        app.search.ui2.createLayer(layerId, sourceId, block)
}
