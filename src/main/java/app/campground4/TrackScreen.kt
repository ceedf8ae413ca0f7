/*
 * Event carrying two screen names; the collector matches it by type only.
 */
package app.campground4

data class TrackScreen(
    val screenMainName: String,
    val screenSubName: String,
) : CampingFiltersNavigation
