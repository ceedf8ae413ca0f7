/* Stand-in for the Mapbox Maps SDK (not served): the GeoJSON source; its data is kept as GeoJSON text. */
package com.mapbox.maps.extension.style.sources.generated

import com.mapbox.bindgen.Value
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Geometry
import com.mapbox.maps.extension.style.sources.Source

class GeoJsonSource(builder: Builder) : Source(builder.sourceId) {
    init {
        properties.putAll(builder.properties)
    }

    override fun getType() = "geojson"

    /**
     * The dataId argument is dropped and the data is stored at once, whereas the SDK parses
     * GeoJSON data on a worker thread and passes dataId along with the update.
     */
    @JvmOverloads
    fun data(value: String, dataId: String? = null) = apply { setProperty("data", Value(value)) }

    @JvmOverloads
    fun featureCollection(value: FeatureCollection, dataId: String? = null) = data(value.toJson(), dataId)

    @JvmOverloads
    fun feature(value: Feature, dataId: String? = null) = data(value.toJson(), dataId)

    @JvmOverloads
    fun geometry(value: Geometry, dataId: String? = null) = data(value.toJson(), dataId)

    fun url(value: String) = apply { setProperty("data", Value(value)) }

    val data: String? get() = getProperty("data")?.contents as? String

    class Builder(val sourceId: String) {
        internal val properties = HashMap<String, Value>()

        fun data(value: String) = apply { properties["data"] = Value(value) }
        fun url(value: String) = apply { properties["data"] = Value(value) }
        fun featureCollection(value: FeatureCollection) = data(value.toJson())
        fun feature(value: Feature) = data(value.toJson())
        fun geometry(value: Geometry) = data(value.toJson())
        fun cluster(value: Boolean = false) = apply { properties["cluster"] = Value(value) }
        fun clusterRadius(value: Long = 50L) = apply { properties["clusterRadius"] = Value(value) }
        fun clusterMaxZoom(value: Long) = apply { properties["clusterMaxZoom"] = Value(value) }
        fun maxzoom(value: Long = 18L) = apply { properties["maxzoom"] = Value(value) }
        fun tolerance(value: Double = 0.375) = apply { properties["tolerance"] = Value(value) }
        fun buffer(value: Long = 128L) = apply { properties["buffer"] = Value(value) }
        fun generateId(value: Boolean = false) = apply { properties["generateId"] = Value(value) }
        fun build() = GeoJsonSource(this)
    }
}

fun geoJsonSource(id: String, block: GeoJsonSource.Builder.() -> Unit = {}): GeoJsonSource =
    GeoJsonSource.Builder(id).apply(block).build()
