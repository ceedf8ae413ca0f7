/*
 * Lets app.alerts code refer to JalmeRelSource by its simple name.
 */
package app.alerts

typealias JalmeRelSource = app.jalmerel.JalmeRelSource
