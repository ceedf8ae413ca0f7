package app.favorites

/** What removing a favorite left to tell the user: a [RemovedNotice], or [NoRemovedNotice]. */
sealed interface FavoriteState

typealias RemovedResult = FavoriteState

data object NoRemovedNotice : FavoriteState
