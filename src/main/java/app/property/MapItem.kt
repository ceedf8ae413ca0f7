/*
 * A module-internal alias for the title package's map item type.
 */
package app.property

internal typealias MapItem = app.title.MapItem
