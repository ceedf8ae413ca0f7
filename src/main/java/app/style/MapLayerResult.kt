package app.style

import app.map.source.MapSource
import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.None
import com.mapbox.maps.MapboxStyleManager

/** A map source that adds itself to a style and names its source type. */
abstract class MapLayerResult(val id: String) : MapSource(id) {
    abstract fun addSource(style: MapboxStyleManager): Expected<String, None>

    abstract fun getSourceType(): String
}
