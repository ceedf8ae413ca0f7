package app.search.ui2

import app.map.layer.SymbolLayerBuilder as c_2

/**
 * Creates a c_2 for the two ids, then runs block on that same instance before returning it.
 */
fun createLayer(layerId: String, sourceId: String, block: (c_2.() -> Unit)): c_2 {
    val builder = c_2(layerId, sourceId)
    builder.block()
    return builder
}

/** [createLayer] under the name the facility maps call. */
fun create(layerId: String, sourceId: String, styler: c_2.() -> Unit): c_2 = createLayer(layerId, sourceId, styler)
