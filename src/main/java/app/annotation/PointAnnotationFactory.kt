package app.annotation

import com.mapbox.maps.extension.style.layers.generated.SymbolLayer

/**
 * Creates a [SymbolLayer] from its two string arguments.
 */
internal object PointAnnotationFactory : (String, String) -> SymbolLayer {
    /**
     * The arguments pass through unchanged and in order: sourceId first, then layerId.
     */
    override fun invoke(sourceId: String, layerId: String) = SymbolLayer(
        sourceId,
        layerId
    )
}
