/*
 * Gives the circle layer builder a name in this package.
 */
package app.map.layers

typealias CircleLayerBuilder = app.map.layer.CircleLayerBuilder
