package navigation

/** The bottom bar's tab that a screen shows as chosen. */
typealias Destination = app.navigation4.AccountDetailsModel

/** The bottom bar's tab of a Compose screen's card. */
typealias NavigationRoute = app.navigation4.AccountDetailsModel
