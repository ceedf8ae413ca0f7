/*
 * Lets app.availability.source code refer to JalmeRelSource by its simple name.
 */
package app.availability.source

typealias JalmeRelSource = app.jalmerel.JalmeRelSource
