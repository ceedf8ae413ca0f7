/*
 * Navigation event requesting a share dialog for a URL, default title.
 */
package app.campground.ui2

data class PresentShareDialog(val title: String = "Share this campground to...", val url: String) : NavigationEvent()
