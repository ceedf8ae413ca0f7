/*
 * Gives app.map.expression.Expression a short name within this package.
 */
package app.expressions

typealias Expression = app.map.expression.Expression
