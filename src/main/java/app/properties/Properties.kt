/*
 * Makes the map's source property type usable in the properties package.
 */
package app.properties

typealias SourceProperty = app.map.property.SourceProperty
