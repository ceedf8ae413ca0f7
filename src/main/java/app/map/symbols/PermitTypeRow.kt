package app.map.symbols

import app.map.layer.SymbolLayerBuilder

/** The marker icons of the results map: kind 13 the available results, 12 the unavailable ones. */
class PermitTypeRow(private val kind: Int) : (SymbolLayerBuilder) -> Unit {
    override fun invoke(symbols: SymbolLayerBuilder) {
        symbols.setIconImage(if (kind == 13) "{icon}" else "{iconDisabled}")
        symbols.setIconSize(1.0)
        symbols.allowOverlap()
        symbols.ignorePlacement()
        symbols.allowOverlapText()
        symbols.setIconOffset(0.0)
        symbols.finishIcon()
    }
}
