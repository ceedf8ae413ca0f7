/*
 * Re-exports the map source types of app.map.source under app.sources.
 */
package app.sources

typealias MapSource = app.map.source.MapSource
typealias CampsiteLayerSource = app.map.source.CampsiteLayerSource
typealias GeoJsonSourceBuilder = app.map.source.GeoJsonSourceBuilder
