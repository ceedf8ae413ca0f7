/*
 * Builds a CircleLayerBuilder for the given layer and source ids, then runs the caller's styling
 * block on it through apply and returns that same builder.
 */
package app.search.ui2

import app.map.layer.CircleLayerBuilder

fun createLayer(layerId: String, sourceId: String, block: CircleLayerBuilder.() -> Unit): CircleLayerBuilder {
    return CircleLayerBuilder(layerId, sourceId).apply(block)
}

/** [createLayer] under the name the facility maps call. */
fun create(layerId: String, sourceId: String, styler: CircleLayerBuilder.() -> Unit): CircleLayerBuilder = createLayer(layerId, sourceId, styler)
