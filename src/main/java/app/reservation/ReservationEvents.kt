package app.reservation

/** Where the my-reservations list sends the user; handled by [UiEventCollector] mode 0. */
sealed interface NavigationTarget

/** Back out of the reservations screen. */
data object ComposableFactory : NavigationTarget

/** Open the lotteries list. */
data object ShowRatesEvent : NavigationTarget

/** The list state of the tabs; handled by [UiEventCollector] mode 1. */
sealed interface ItemEventJob

/** Nothing loaded yet: load the tab that the screen was opened with. */
data object LoadTabEvent : ItemEventJob

typealias InitialUiState = LoadTabEvent

typealias LoadingUiState = SelectPage

typealias CellState = UpdateList
