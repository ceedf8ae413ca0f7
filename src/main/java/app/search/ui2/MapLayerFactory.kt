package app.search.ui2

import com.mapbox.maps.extension.style.layers.generated.CircleLayer

/**
 * Creates a builder for the given layer and source ids, applies block to it, and returns the
 * configured builder.
 */
fun createCircleLayer(layerId: String, sourceId: String, block: CircleLayer.() -> Unit): CircleLayer {
    return CircleLayer(layerId, sourceId).apply(block)
}
