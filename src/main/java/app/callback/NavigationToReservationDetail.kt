/*
 * Navigation event whose url the search collector opens in a web view.
 */
package app.callback

data class NavigationToReservationDetail(
    val url: String
) : NavigationEvent
