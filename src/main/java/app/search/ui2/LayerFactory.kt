package app.search.ui2

import com.mapbox.maps.extension.style.layers.generated.SymbolLayer

/**
 * Creates a SymbolLayer for the two ids, then runs block on that same instance before returning it.
 */
fun createLayer(layerId: String, sourceId: String, block: (SymbolLayer.() -> Unit)): SymbolLayer {
    val builder = SymbolLayer(layerId, sourceId)
    builder.block()
    return builder
}
