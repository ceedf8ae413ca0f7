/*
 * Lets list code name app.campground.DataSource as ItemListAdapter.
 */
package app.lists

typealias ItemListAdapter = app.campground.DataSource
