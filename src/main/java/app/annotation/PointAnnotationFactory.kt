package app.annotation

import Ub.c_2

/**
 * Creates a [c_2] from its two string arguments.
 */
internal object PointAnnotationFactory : (String, String) -> c_2 {
    /**
     * The arguments pass through unchanged and in order: sourceId first, then layerId.
     */
    override fun invoke(sourceId: String, layerId: String) = c_2(
        sourceId,
        layerId
    )
}
