/*
 * Lets this package refer to the Mapbox style ExpressionBuilder by a short name.
 */
package app.expressions

typealias ExpressionBuilder = com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder
