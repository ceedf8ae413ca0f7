/*
 * Gives this package its own names for types from the app's pass package.
 */
package pass

typealias ActivityPassViewModel = app.pass.GuestViewModel

internal typealias PassErrorHandler = app.pass.PassActionHandler

typealias PassLandingClickListener = app.pass.PassClickListener2

internal typealias PassTypeAdapter = app.pass.ItemTypeAdapter

typealias ReadMoreClickListener = app.pass.PassMenuClickListener
