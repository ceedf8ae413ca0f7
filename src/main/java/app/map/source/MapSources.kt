package app.map.source

import app.map.property.SourceProperty
import com.mapbox.bindgen.Value
import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.MapboxStyleException
import com.mapbox.maps.MapboxStyleManager

/**
 * A GeoJSON source under construction: its style properties, and its features, which are set on
 * the source once it is in a style.
 */
class GeoJsonSourceBuilder(val id: String) {
    val properties = HashMap<String, SourceProperty>()
    var features: String? = null

    /** A source needs data; an empty one is set when none was given. */
    fun finish() = apply { properties.getOrPut("data") { SourceProperty("data", Value("")) } }

    fun prepare() = finish()

    companion object {
        @JvmStatic
        fun setFeatures(builder: GeoJsonSourceBuilder, features: FeatureCollection) {
            builder.features = features.toJson()
        }

        @JvmStatic
        fun featureCollection(builder: GeoJsonSourceBuilder, features: FeatureCollection) = setFeatures(builder, features)
    }
}

/** A source of the map style, by its id. */
open class MapSource(val sourceId: String) {
    var style: MapboxStyleManager? = null
}

/** The GeoJSON sources of the result markers and of the selected marker. */
class CampsiteLayerSource(private val builder: GeoJsonSourceBuilder?, sourceId: String) : MapSource(sourceId) {
    constructor(builder: GeoJsonSourceBuilder) : this(builder, builder.id)

    fun addTo(style: MapboxStyleManager) {
        val properties = HashMap<String, Value>()
        builder?.properties?.forEach { (name, property) -> properties[name] = property.value }
        properties["type"] = Value("geojson")
        style.addStyleSource(sourceId, Value(properties)).error?.let { throw MapboxStyleException(it) }
        this.style = style
        builder?.features?.let { setData(it) }
    }

    /** Replaces the features with the given GeoJSON. */
    fun setData(json: String) {
        style?.setStyleSourceProperty(sourceId, "data", Value(json))
    }

    companion object {
        @JvmStatic
        fun setData(source: CampsiteLayerSource, json: String) = source.setData(json)

        /** The GeoJSON source with this id in the style, or null. */
        @JvmStatic
        fun of(style: MapboxStyleManager, sourceId: String): CampsiteLayerSource? {
            if (style.getStyleSourceProperty(sourceId, "type").value.contents != "geojson") return null
            return CampsiteLayerSource(null, sourceId).also { it.style = style }
        }
    }
}
