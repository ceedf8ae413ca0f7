/*
 * Gives the Mapbox style expression type a name in this package.
 */
package app.map.expression

typealias Expression = com.mapbox.maps.extension.style.expressions.generated.Expression
