/*
 * Navigation event that holds the URL the fragment opens in a renewal web view.
 */
package app.passes

data class NavigationToRenew(
    val url: String,
): NavigationEvent
