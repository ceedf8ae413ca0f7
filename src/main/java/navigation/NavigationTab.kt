package navigation

/** The bottom bar's tabs. */
typealias NavigationTab = app.navigation4.AccountDetailsModel
