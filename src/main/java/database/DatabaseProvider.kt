/*
 * Lets this package refer to the app's database provider by name.
 */
package database

typealias DatabaseProvider = app.database.DatabaseProvider
