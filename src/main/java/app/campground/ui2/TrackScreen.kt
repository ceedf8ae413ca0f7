/*
 * Navigation event carrying main and sub screen names for screen tracking.
 */
package app.campground.ui2

data class TrackScreen(val screenMainName: String, val screenSubName: String) : NavigationEvent()
