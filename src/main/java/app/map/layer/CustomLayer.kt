/*
 * Wraps a PdfLayerHost as a Mapbox custom style layer under one fixed id, so adding, reading and
 * changing it all address the same style layer. Adding inserts the layer at the given position and
 * then applies its properties to it. Visibility reads go through the style manager held in
 * delegate and are mapped to LayerMode, while visibility writes are passed to the inherited
 * setProperty.
 */
package app.map.layer

import android.util.Log
import app.pdf2.PdfLayerHost
import app.search.ui2.ValueUnwrapper
import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.None
import com.mapbox.bindgen.Value
import com.mapbox.maps.LayerPosition
import com.mapbox.maps.MapboxStyleException
import com.mapbox.maps.MapboxStyleManager
import com.mapbox.maps.StylePropertyValueKind
import expressions.Expression
import properties.SourceProperty
import transition.StyleTransition
import types.LayerMode
import java.util.Locale

class CustomLayer(
    private val source: PdfLayerHost
) : StyleLayer() {

    /**
     * Every instance uses the same id, so two instances address the same style layer.
     */
    override val layerId: String = LAYER_ID

    override fun addLayer(delegate: MapboxStyleManager, value: Value, position: LayerPosition): Expected<String, None> {
        // The layer is added before its properties are set, because setStyleLayerProperties finds
        // the layer by layerId. Only the result of the add is returned.
        val layer = delegate.addStyleCustomLayer(layerId, source, position)
        delegate.setStyleLayerProperties(layerId, value)
        return layer
    }

    override fun addPersistentLayer(delegate: MapboxStyleManager, position: LayerPosition): Expected<String, None> {
        // Same order as addLayer, but the properties come from layerProperties() rather than a
        // passed Value.
        val layer = delegate.addPersistentStyleCustomLayer(layerId, source, position)
        delegate.setStyleLayerProperties(layerId, this.layerProperties())
        return layer
    }

    override val type: String
        get() = CUSTOM

    /**
     * Reads the visibility from the style; `null` when it can't be read.
     */
    override fun getVisibility(): LayerMode? {
        // Reading needs the layer to be attached to a style. This exception is thrown outside the
        // try, so it reaches the caller instead of turning into null.
        val style = delegate
            ?: throw MapboxStyleException("Couldn't get visibility: layer is not added to style yet.")
        val visibilityName: String? = try {
            val styleLayerProperty = style.getStyleLayerProperty(layerId, VISIBILITY)
            // Only the CONSTANT kind can yield a name, and every other branch throws. All the
            // thrown types are RuntimeExceptions, so the catch below turns them into a null
            // result.
            when (styleLayerProperty.kind) {
                StylePropertyValueKind.CONSTANT -> {
                    val unwrapped = ValueUnwrapper.unwrap(styleLayerProperty.value)
                    if (unwrapped !is String) {
                        throw UnsupportedOperationException(
                            "Requested type String doesn't match ${unwrapped.javaClass.simpleName}"
                        )
                    }
                    unwrapped
                }
                StylePropertyValueKind.TRANSITION -> {
                    ValueUnwrapper.unwrapToStyleTransition(styleLayerProperty.value)
                    throw IllegalArgumentException(
                        "Requested type String doesn't match ${StyleTransition::class.java.simpleName}"
                    )
                }
                StylePropertyValueKind.EXPRESSION -> {
                    ValueUnwrapper.unwrapToExpression(styleLayerProperty.value)
                    throw IllegalArgumentException(
                        "Requested type String doesn't match ${Expression::class.java.simpleName}"
                    )
                }
                StylePropertyValueKind.UNDEFINED -> throw IllegalArgumentException("Property is undefined")
                else -> throw UnsupportedOperationException(
                    "parsing ${styleLayerProperty.kind} is not supported yet"
                )
            }
        } catch (e: RuntimeException) {
            if (String::class != Expression::class) {
                // The log reads the property a second time to show the raw value that could not be
                // used.
                Log.e(
                    "Mbgl-Layer",
                    "Get layer property=visibility for layerId=$layerId failed: ${e.message}. Value obtained: " +
                        "${style.getStyleLayerProperty(layerId, VISIBILITY)}"
                )
            }
            null
        }
        if (visibilityName != null) {
            // Turns style strings into enum-style names, so "visible" becomes "VISIBLE" and "none"
            // becomes "NONE".
            val constantName = visibilityName.uppercase(Locale.US).replace('-', '_')
            val mode = if (constantName == "VISIBLE") {
                LayerMode.VISIBLE
            } else {
                if (constantName != "NONE") {
                    // This throw is outside the try, so an unexpected string such as "hidden"
                    // reaches the caller instead of returning null.
                    throw RuntimeException("Visibility.valueOf does not support [$constantName]")
                }
                LayerMode.NONE
            }
            return mode
        }
        return null
    }

    /**
     * The visibility property can be set as `VISIBLE` or `NONE`.
     */
    override fun visibility(visibility: LayerMode): StyleLayer {
        // Stores the mode under the "visibility" key and returns this so calls can be chained.
        setProperty(SourceProperty(VISIBILITY, visibility))
        return this
    }

    companion object {
        private const val LAYER_ID = "fixed-satellite"
        private const val CUSTOM = "custom"
        private const val VISIBILITY = "visibility"
    }
}
