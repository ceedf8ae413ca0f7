/*
 * View event carrying the text of an error to show.
 */
package app.callbacks3

internal data class ShowErrorMessage(val message: String) : ViewEvent()
