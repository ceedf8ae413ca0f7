/*
 * Event that makes the collector report a screen view through ScreenTitles.
 */
package app.campground

data class TrackScreen(val screenMainName: String, val screenSubName: String) : CampgroundEvent()
