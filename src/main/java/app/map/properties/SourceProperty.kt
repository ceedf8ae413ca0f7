/*
 * Gives the source property class a name in this package.
 */
package app.map.properties

typealias SourceProperty = app.map.property.SourceProperty
