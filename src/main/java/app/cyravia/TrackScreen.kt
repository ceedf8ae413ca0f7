/*
 * Navigation event holding the main and sub screen names to track.
 */
package app.cyravia

data class TrackScreen(
    val screenMainName: String, val screenSubName: String
) : CyraviaNavigationEvent()
