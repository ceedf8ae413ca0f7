/*
 * Reads favorite of a BaseCampgroundFragment through a function call.
 */
package app.campground.detail

fun BaseCampgroundFragment.getFavorite() = favorite
