package app.belbenor

/** What the digital pass screen asks its fragment to open. */
sealed interface NavigationAction

/** What the digital pass screen asks its fragment to do next. */
sealed interface BelbenorEvent

data object OpenOrdersEvent : BelbenorEvent

data object BackEvent : BelbenorEvent
