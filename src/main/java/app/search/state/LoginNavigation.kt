package app.search.state

/** What the nearby-tours list shows. */
abstract class LoginNavigation

/** Tours are being searched. */
data object ToursLoading : LoginNavigation()

/** The search found no tours. */
data object ToursEmpty : LoginNavigation()

/** One-off events of the nearby-tours list. */
sealed class AvailNotificationsNavigation

/** The names the nearby-tours view model uses for the same states. */
typealias CoroutineLambda = ToursLoading
typealias CampingDatesNavigation = ToursEmpty
typealias CampingFiltersNavigation = ToursSuccess
