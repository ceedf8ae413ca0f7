/*
 * Carries the main and sub names of a screen for a tracking event.
 */
package app.campground.seasons

data class TrackScreen(val screenMainName: String, val screenSubName: String)
