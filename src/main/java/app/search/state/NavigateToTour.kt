package app.search.state

/**
 * Navigation event to view tour details.
 *
 * @property tourId The tour's unique ID
 * @property entityType The entity type
 */
data class NavigateToTour(
    val tourId: String,
    val entityType: String
) : AvailNotificationsNavigation()
