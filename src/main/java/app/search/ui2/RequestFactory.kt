/*
 * Builds a CampsiteLayerSource from a GeoJsonSourceBuilder that the caller's block configures,
 * then sets the builder's data property.
 */
package app.search.ui2

import app.map.source.CampsiteLayerSource
import app.map.source.GeoJsonSourceBuilder
import app.map.property.SourceProperty

fun buildRequest(id: String, block: GeoJsonSourceBuilder.() -> Unit): CampsiteLayerSource {
    val builder = GeoJsonSourceBuilder(id)
    builder.block()
    // This runs after the block, so it replaces any data property the block set.
    builder.properties["data"] =
        SourceProperty("data", StringValue.of(""))
    return CampsiteLayerSource(builder)
}
