package app.search.ui2

import app.favorites.map.SymbolLayerStyler
import app.map.layer.CircleLayerBuilder
import app.map.layer.SymbolLayerBuilder
import app.ratings.MapLayerStyler

/** A symbol layer of the two ids, set up by the styler's variant. */
fun create(layerId: String, sourceId: String, styler: SymbolLayerStyler): SymbolLayerBuilder =
    SymbolLayerBuilder(layerId, sourceId).also { styler(it) }

/** A circle layer of the two ids, set up by the styler's mode. */
fun create(layerId: String, sourceId: String, styler: MapLayerStyler): CircleLayerBuilder =
    CircleLayerBuilder(layerId, sourceId).also { styler(it) }
