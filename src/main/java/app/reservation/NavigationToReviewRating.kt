/*
 * Navigation target with a review URL and a title that defaults to "Review".
 */
package app.reservation

data class NavigationToReviewRating(val title: String = "Review", val url: String) : NavigationTarget
