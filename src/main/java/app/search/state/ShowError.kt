package app.search.state

/**
 * Effect to show an error message.
 *
 * @property message Error message to display
 */
data class ShowError(val message: String) : AvailNotificationsNavigation()
