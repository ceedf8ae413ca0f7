/*
 * View event carrying a message, its top margin and a removal flag.
 */
package app.callbacks3

internal data class ShowMessage(val message: String, val marginFromTop: Int, val wasRemoved: Boolean) : ViewEvent()
