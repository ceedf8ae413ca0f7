package app.search.state

/** What the nearby-tours list shows. */
sealed class LoginNavigation

/** Tours are being searched. */
data object ToursLoading : LoginNavigation()

/** The search found no tours. */
data object ToursEmpty : LoginNavigation()

/** One-off events of the nearby-tours list. */
sealed class AvailNotificationsNavigation
