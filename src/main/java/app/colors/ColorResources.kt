/*
 * Gives app.colors code the resources package's ColorResources under the same name.
 */
package app.colors

typealias ColorResources = app.resources.ColorResources
