package app.callbacks3

/**
 * One-off events of the favorite groups sheet.
 */
sealed class ViewEvent
