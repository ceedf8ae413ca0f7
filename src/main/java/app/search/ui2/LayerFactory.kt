package app.search.ui2

import app.map.layer.SymbolLayerBuilder

/**
 * Creates a SymbolLayerBuilder for the two ids, then runs block on that same instance before returning it.
 */
fun createLayer(layerId: String, sourceId: String, block: (SymbolLayerBuilder.() -> Unit)): SymbolLayerBuilder {
    val builder = SymbolLayerBuilder(layerId, sourceId)
    builder.block()
    return builder
}

/** [createLayer] under the name the facility maps call. */
fun create(layerId: String, sourceId: String, styler: SymbolLayerBuilder.() -> Unit): SymbolLayerBuilder = createLayer(layerId, sourceId, styler)
