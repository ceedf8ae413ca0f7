/*
 * Adds a custom Mapbox style source under the given id, choosing its kind by number: 0 means
 * custom geometry and any other value means custom raster. addSource and getSourceType branch the
 * same way, so the reported type always matches the source that was added.
 */
package app.style

import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.None
import com.mapbox.maps.CustomGeometrySourceOptions
import com.mapbox.maps.CustomRasterSourceOptions
import com.mapbox.maps.MapboxStyleManager
import java.io.Serializable

class CustomSourceSpec(
    private val kind: Int,
    private val options: Serializable,
    id: String,
) : MapLayerResult(id) {

    override fun addSource(style: MapboxStyleManager): Expected<String, None> = when (kind) {
        // options must be the options class that matches kind, or the cast throws
        // ClassCastException.
        0 -> style.addStyleCustomGeometrySource(id, options as CustomGeometrySourceOptions)
        else -> style.addStyleCustomRasterSource(id, options as CustomRasterSourceOptions)
    }

    override fun getSourceType(): String = when (kind) {
        0 -> "custom-geometry"
        else -> "custom-raster"
    }
}
