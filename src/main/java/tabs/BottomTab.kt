package tabs

/** The bottom navigation tabs, as the Compose screens name them. */
typealias BottomTab = app.navigation4.AccountDetailsModel
