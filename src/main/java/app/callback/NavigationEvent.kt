package app.callback

/**
 * Navigation asked for by the reservation search screen.
 */
sealed interface NavigationEvent

/**
 * Closes the current screen.
 */
data object CampgroundUiEvent : NavigationEvent

/**
 * Opens the lottery list.
 */
data object AvailNotificationsNavigation : NavigationEvent
