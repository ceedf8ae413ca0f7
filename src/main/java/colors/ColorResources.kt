/*
 * Re-exports the app's color resources type into this package.
 */
package colors

typealias ColorResources = app.resources.ColorResources
