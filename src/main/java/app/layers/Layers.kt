/*
 * Lets code in app.layers use app.map.layer.SymbolLayerBuilder under the same name.
 */
package app.layers

typealias SymbolLayerBuilder = app.map.layer.SymbolLayerBuilder
