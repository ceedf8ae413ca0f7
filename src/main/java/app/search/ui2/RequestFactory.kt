package app.search.ui2

import app.mapsource.CampsiteLayerSource
import app.mapsource.GeoJsonSourceBuilder
import app.mapstyle.SourceProperty

fun buildRequest(id: String, block: GeoJsonSourceBuilder.() -> Unit): CampsiteLayerSource {
    val builder = GeoJsonSourceBuilder(id)
    builder.block()
    // Set after the block runs, so this "data" entry always replaces any the block put there.
    builder.properties["data"] =
        SourceProperty("data", StringValue.of(""))
    return CampsiteLayerSource(builder)
}
