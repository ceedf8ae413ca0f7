/*
 * Names the venue UI's RefreshListener for use in this package.
 */
package refresh

typealias RefreshListener = app.venue.ui.RefreshListener
