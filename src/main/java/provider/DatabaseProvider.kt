/*
 * Names the app database package's DatabaseProvider for this package.
 */
package provider

typealias DatabaseProvider = app.database.DatabaseProvider
